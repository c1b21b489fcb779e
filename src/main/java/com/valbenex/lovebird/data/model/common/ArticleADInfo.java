package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 文章详情页底部的广告位。view_status 决定点击后的去向：100 鸟种日志(tid)，200 文章(aid)，300 网页(url)。
 */
public class ArticleADInfo implements Serializable {

	private static final long serialVersionUID = 6733131366023003391L;
	/**
	 * 文章ID
	 */
	public String aid;
	/**
	 * 鸟种日志ID
	 */
	public String tid;
	/**
	 * 网页地址
	 */
	public String url;
	/**
	 * 广告图片
	 */
	public String imgUrl;
	public int imgWidth;
	public int imgHeight;
	/**
	 * 跳转类型
	 */
	public int view_status;

}
