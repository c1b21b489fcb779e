/*
 * Serializable article body section: an ID string and its list of PostInfo posts.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class ArticleBodyInfo implements Serializable{

	private static final long serialVersionUID = -308502801372012308L;
	/**
	 * 文章ID
	 */
	public String       pid;
	/**
	 * PostList
	 */
	public List<PostInfo> postList;

}
