/*
 * One chat message: a send-result type code, sender avatar, text content and a long timestamp.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class ChatInfo implements Serializable {

	private static final long serialVersionUID = -3442320559058343836L;
	/**
	 * 0:发送成功
	 * -100：发送失败
	 */
	public int                type;
	/**
	 * 头像
	 */
	public String             head;
	/**
	 * 消息内容
	 */
	public String             content;
	/**
	 * 时间戳
	 */
	public long               dateline;

}
