package com.valbenex.lovebird.data.model;

/**
 * 登录, 绑定, 个人信息返回的都是userInfo信息, 统一处理
 *
 */
public class LoginResponse extends HintInfo {

	/**
	 * Changing this ID makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -5973941857488156140L;
	/**
	 * 用户信息
	 */
	public UserInfo userInfo;

}
