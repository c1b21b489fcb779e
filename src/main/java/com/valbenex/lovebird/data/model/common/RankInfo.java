package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 排行榜的一行。Which count is shown depends on the ranking type.
 */
public class RankInfo implements Serializable {

	private static final long serialVersionUID = -9022796373018519420L;
	public String uid;
	public String userName;
	public String head;
	/**
	 * 是否已关注 1：已关注 0：未关注
	 */
	public int isFollow;
	/**
	 * 日志数
	 */
	public int articleNum;
	/**
	 * 鸟种数
	 */
	public int birdNum;
	/**
	 * 积分
	 */
	public int credit;

}
