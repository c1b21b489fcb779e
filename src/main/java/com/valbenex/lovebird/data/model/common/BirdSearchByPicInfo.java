/*
 * One candidate from a picture-based bird search: name, Latin name, species code, image URL, a
 * status code, and a score kept as a string.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdSearchByPicInfo implements Serializable {

	private static final long serialVersionUID = -1003136066225599116L;
	public String name;
	/**
	 * 拉丁名
	 */
	public String name_la;
	/**
	 * csp_code
	 */
	public String csp_code;
	/**
	 * 图片
	 */
	public String imgUrl;
	/**
	 * 点击进入鸟种详情：1
	 * 点击出现提示：0
	 */
	public int    status;
	/**
	 * 分数
	 */
	public String score;

}
