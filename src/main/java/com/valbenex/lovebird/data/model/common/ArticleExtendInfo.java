/*
 * Serializable related-article link: ID, title, image URL with width and height, tid, and an
 * article status code.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class ArticleExtendInfo implements Serializable {

	private static final long serialVersionUID = 1887114975033569180L;
	/**
	 * 文章ID
	 */
	public String aid;
	/**
	 * 标题
	 */
	public String title;
	public String imgUrl;
	/**
	 * 文章ID
	 */
	public String tid;
	
	public int imgWidth;
	
	public int imgHeight;
	/**
	 * 0：正常
	 */
	public int article_status;

}
