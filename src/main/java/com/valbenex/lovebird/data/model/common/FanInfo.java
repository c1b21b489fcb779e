package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 粉丝 / 关注列表的一行。The server key here is username, all lower case.
 */
public class FanInfo implements Serializable {

	private static final long serialVersionUID = -6921692654056874783L;
	public String uid;
	/**
	 * 用户名
	 */
	public String username;
	/**
	 * 头像
	 */
	public String head;
	/**
	 * 是否已关注 1：已关注 0：未关注
	 */
	public int isFollow;

}
