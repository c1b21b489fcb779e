/*
 * A nearby activity item holding its tid, its text content and the poster's avatar address.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 附近的动态。
 */
public class NearbyMessageInfo implements Serializable {

	private static final long serialVersionUID = -2391255910322615627L;
	public String tid;
	public String content;
	public String head;

}
