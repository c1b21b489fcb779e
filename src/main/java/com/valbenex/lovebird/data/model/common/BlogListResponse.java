/*
 * Page of a blog list: ArticleInfo entries plus the number of drafts.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class BlogListResponse implements Serializable {

	private static final long serialVersionUID = 8162756353260200302L;
	/**
	 * 帖子列表
	 */
	public List<ArticleInfo>  articleList;
	/**
	 * 草稿数目
	 */
	public int draftNum;

}
