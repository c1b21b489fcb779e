/*
 * Holds one saved draft for a list: its id in tid, a title, a picture URL and a time.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class DraftInfo implements Serializable {

	private static final long serialVersionUID = 4590918294016240934L;
	/**
	 * 草稿ID
	 */
	public String tid;
	public String title;
	public String imgUrl;
	public Long dateline;

}
