/*
 * One comment: commenter uid, name and avatar, the text, a preformatted date string, the pid to
 * send when replying, and a quote string.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class CommentInfo implements Serializable {

	private static final long serialVersionUID = 3041187604848074950L;

	public String             uid;
	/**
	 * 用户名字
	 */
	public String             userName;
	/**
	 * 头像
	 */
	public String             head;
	/**
	 * 回复内容
	 */
	public String             content;
	/**
	 * 回复时间（拼接好了）
	 */
	public String             dateline;
	/**
	 * 基于Tid的ID，回复此评论是应该发送此ID
	 */
	public String             pid;

	public String             quote;

}
