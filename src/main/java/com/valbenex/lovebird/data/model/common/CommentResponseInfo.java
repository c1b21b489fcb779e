/*
 * Comment page: an int count and a list of CommentInfo entries.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class CommentResponseInfo implements Serializable {

	private static final long  serialVersionUID = -9219020058668938157L;
	/**
	 * 评论人数
	 */
	public int                 count;
	/**
	 * 评论列表
	 */
	public List<CommentInfo> commentList;

}
