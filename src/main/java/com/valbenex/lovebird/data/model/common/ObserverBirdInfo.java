package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 观察到的一个鸟种。editTid is the log to edit when the point is missing.
 */
public class ObserverBirdInfo implements Serializable {

	private static final long serialVersionUID = 6488255561890694923L;
	/**
	 * 鸟种名
	 */
	public String name;
	/**
	 * 观察地点
	 */
	public String point;
	public String csp_code;
	public String editTid;
	/**
	 * 鸟种图片
	 */
	public String bird_head;
	/**
	 * Boxed Long, so it stays null when dateline is missing.
	 */
	public Long dateline;

}
