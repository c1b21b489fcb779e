/*
 * Serializable record of one push item: its ID and a read-status integer.
 */
package com.valbenex.lovebird.data.model;

import java.io.Serializable;

public class PushData implements Serializable {
	private static final long serialVersionUID = -4964500746646515164L;
	public String pushId;
	/**
	 * 1:已读
	 * 0:未读
	 */
	public int view_status;
}
