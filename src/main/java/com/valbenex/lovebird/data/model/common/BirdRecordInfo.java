/*
 * Record row: tid, point, title, author name and ID, image URL, image count, and a boxed Long
 * dateline that may be null.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdRecordInfo implements Serializable {

	private static final long serialVersionUID = 1656098640997923635L;
	/**
	 * Shares ID
	 */
	public String tid;
	public String point;
	public String title;
	public String authorName;
	public String authorid;
	public String imgUrl;
	/**
	 * 发布数目
	 */
	public int imgdNum;
	public Long dateline;

}
