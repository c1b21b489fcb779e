/*
 * Same bird name, date and location as AlbumInfo, but with a flat WorkImageInfo list instead of
 * nested groups.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class AlbumShowInfo implements Serializable {

	private static final long serialVersionUID = 977697448176687118L;
	/**
	 * 鸟名字
	 */
	public String  birdName;
	/**
	 * 时间
	 */
	public String    dateline;
	/**
	 * 位置
	 */
	public String  locale;
	/**
	 * 图片列表
	 */
	public List<WorkImageInfo> imgList;

}
