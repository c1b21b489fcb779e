/*
 * Full article detail: inherits like, comment, favourite and share fields from BaseDetailInfo, and
 * adds author, cover image with size, title, editor, body text, view count and follow flag. Body
 * blocks come as ArticleDetailArticleInfo entries and related items as ArticleExtendInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.util.List;

public class ArticleDetailResponse extends BaseDetailInfo {

	private static final long serialVersionUID = -3544339907820440354L;
	/**
	 * 作者
	 */
	public String             author;
	/**
	 * 作者ID
	 */
	public String             authorid;
	/**
	 * 头像
	 */
	public String             head;
	/**
	 * 展示图片
	 */
	public String             coverImgUrl;
	/**
	 * 展示图片
	 */
	public int             coverImgWidth;
	/**
	 * 展示图片
	 */
	public int             coverImgHeight;
	/**
	 * 标题
	 */
	public String             title;
	/**
	 * Dateline
	 */
	public String                dateline;
	/**
	 * 编辑
	 */
	public String             editor;
	/**
	 * 编辑ID
	 */
	public String             editorid;
	/**
	 * 原始内容
	 */
	public String             original;
	/**
	 * 正文
	 */
	public String             editWebVIew;
	/**
	 * 来自
	 */
	public String             from;
	/**
	 * 浏览量
	 */
	public int              viewNum;
	/**
	 * 上热门
	 */
	public int              isEditor;
	/**
	 * 文章列表
	 */
	public List<ArticleDetailArticleInfo> articleList;
	/**
	 * 热门
	 */
	public List<ArticleExtendInfo> extendArticle;
	/**
	 * 是否关注
	 */
	public int              isFollow;
	
	/**
	 * A single ArticleADInfo object, not a list, unlike articleList and extendArticle.
	 */
	public ArticleADInfo adArticle;
}
