package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 达人。The id key is spelt msaterid, as the server sends it.
 */
public class MasterInfo implements Serializable {

	private static final long serialVersionUID = -3692030070762553288L;
	/**
	 * 达人ID
	 */
	public String msaterid;
	/**
	 * 达人名
	 */
	public String master;
	/**
	 * 头衔
	 */
	public String title;
	/**
	 * 头像
	 */
	public String head;
	/**
	 * 作品图
	 */
	public String imgUrl;
	/**
	 * 1：认证
	 */
	public int isVIP;
	/**
	 * 是否已关注 1：已关注 0：未关注
	 */
	public int isFollow;

}
