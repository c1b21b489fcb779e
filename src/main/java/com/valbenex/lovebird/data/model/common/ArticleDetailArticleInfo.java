/*
 * Detail body block extended with a video flag and a video URL.
 */
package com.valbenex.lovebird.data.model.common;

public class ArticleDetailArticleInfo extends BaseArticleDetailBodyInfo {

	/**
	 * 是否是视频
	 * 1:是
	 * 0:否
	 */
	public int isVideo;
	/**
	 * 视频地址
	 */
	public String videoUrl;
}
