/*
 * Serializable profile from a third-party login: a provider type code, nickname, avatar URL, and
 * openid and unionid strings.
 */
package com.valbenex.lovebird.data.model;

import java.io.Serializable;

public class ThirdInfo implements Serializable {

	private static final long serialVersionUID = 632304360548557011L;
	/**
	 * QQ：1
	 * 微信：2
	 */
	public int type;
	/**
	 * QQ昵称
	 */
	public String nickName;
	/**
	 * QQ头像
	 */
	public String tpHead;
	/**
	 * 仅微信有
	 */
	public String openid;
	/**
	 * 仅微信有
	 */
	public String unionid;

}
