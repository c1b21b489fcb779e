/*
 * Shared detail fields for article and bird-article responses: like flag and count, comment count,
 * favourite flag, and the share URL, title, summary and image.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BaseDetailInfo implements Serializable {

	private static final long serialVersionUID = -967528970033528524L;

	/**
	 * 是否点赞
	 */
	public int     isUp;
	/**
	 * 点赞数目
	 */
	public int     upNum;
	/**
	 * 回复数目
	 */
	public int     commentNum;
	/**
	 * 是否收藏
	 */
	public int     isCollection;
	/**
	 * 分享Url
	 */
	public String  shareUrl;
	/**
	 * 分享标题
	 */
	public String  shareTitle;
	/**
	 * 分享内容
	 */
	public String  shareSummary;
	/**
	 * 分享图片
	 */
	public String  shareImg;
}
