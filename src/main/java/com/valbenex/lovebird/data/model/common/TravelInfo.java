/*
 * A birding trip: its ids, subject, cover image and size, leader and follow state, share texts,
 * cost, date and an HTML detail body.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 观鸟活动。web_view is an HTML fragment.
 */
public class TravelInfo implements Serializable {

	private static final long serialVersionUID = 2188789885928574666L;
	/**
	 * 活动ID (travelDetail)
	 */
	public String tid;
	public String aid;
	public String subject;
	public String head;
	public String imgUrl;
	/**
	 * The cover size is held in plain ints, so it reads as 0 when the server leaves it out.
	 */
	public int imgWidth;
	public int imgHeight;
	/**
	 * 是否已关注领队 1：已关注 0：未关注
	 */
	public int isFollow;
	/**
	 * 领队
	 */
	public String leader;
	/**
	 * 领队ID
	 */
	public String leaderid;
	public String leaderGroupIcon;
	public String jumpUrl;
	public String shareUrl;
	public String shareTitle;
	public String shareSummary;
	public String shareImg;
	/**
	 * 费用
	 */
	public String cost;
	/**
	 * 活动日期
	 */
	public String travelDate;
	/**
	 * 活动详情
	 */
	public String web_view;
	/**
	 * 秒
	 */
	public long dateline;

}
