package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 用户卡片：点赞用户、排行、感兴趣的人、摄影师等列表共用。isFollow 只取 0 / 1。
 */
public class CommonUserInfo implements Serializable {

	private static final long serialVersionUID = -8907186339906318643L;
	/**
	 * 用户ID
	 */
	public String uid;
	/**
	 * 用户名
	 */
	public String userName;
	/**
	 * 头像
	 */
	public String head;
	/**
	 * 是否已关注 1：已关注 0：未关注
	 */
	public int isFollow;

}
