/*
 * Carries the record's author fields, a picture URL with its width and height, a place and a time,
 * next to the list of species.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事记录：一篇观鸟记录及其鸟种。
 */
public class MatchDetailRecordInfo implements Serializable {

	private static final long serialVersionUID = 3017375220482498139L;
	public String tid;
	public String author;
	public String authorid;
	public String head;
	public String imgUrl;
	public int imgWidth;
	public int imgHeight;
	/**
	 * 地点
	 */
	public String locale;
	/**
	 * A boxed Long, so this stays null when no time is set.
	 */
	public Long dateline;
	/**
	 * 鸟种
	 */
	public List<MatchDetailBirdInfo> genus;

}
