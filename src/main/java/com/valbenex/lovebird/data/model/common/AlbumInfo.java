/*
 * Serializable album: bird name, date string, location, and images grouped as a list of lists of
 * WorkImageInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class AlbumInfo implements Serializable {

	private static final long serialVersionUID = 977697448176687118L;
	/**
	 * 鸟名字
	 */
	public String  birdName          ;
	/**
	 * Dateline
	 */
	public String    dateline     ;
	/**
	 * 位置
	 */
	public String  locale         ;
	/**
	 * 图片列表
	 */
	public List<List<WorkImageInfo>> albumList;

}
