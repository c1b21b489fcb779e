/*
 * Bird-record article detail built on BaseDetailInfo's like, comment and share fields. It adds
 * author and avatar, cover image with size, and title. It holds latitude and longitude as strings,
 * unlike the doubles in ArticleEditResponse, plus locale, environment, publish and observation
 * times as longs, view count and follow flag. It also carries an ArticleADInfo, related
 * ArticleExtendInfo items, PostInfo body entries, ArticleDetailBirdInfo bird entries and TagInfo
 * tags.
 */
package com.valbenex.lovebird.data.model.common;

import java.util.List;

public class BirdArticleDetailResponse extends BaseDetailInfo {

	private static final long                serialVersionUID = -5972680792920847113L;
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
	public String             authorHead;
	/**
	 * 展示图片
	 */
	public String             coverImgUrl;
	/**
	 * 展示图片的宽度
	 */
	public int             coverImgWidth;
	/**
	 * 展示图片的高度
	 */
	public int             coverImgHeight;
	/**
	 * 标题
	 */
	public String             title;
	/**
	 * 纬度
	 */
	public String             lat;
	/**
	 * 经度
	 */
	public String             lng;
	/**
	 * 地址
	 */
	public String             locale;
	/**
	 * 环境
	 */
	public String             environment;
	/**
	 * 发布时间
	 */
	public long               publishTime;
	/**
	 * 观察时间
	 */
	public long               observeTime;
	/**
	 * 浏览量
	 */
	public int                viewNum;
	/**
	 * 是否关注
	 */
	public int                isFollow;
	/**
	 * 上热门
	 */
	public ArticleADInfo            adArticle;
	/**
	 * 其他鸟友热门
	 */
	public List<ArticleExtendInfo>   extendArticle;
	/**
	 * 帖子主体
	 */
	public List<PostInfo>    postBody;
	/**
	 * 鸟类信息
	 */
	public List<ArticleDetailBirdInfo> birdInfo;
	/**
	 * 标签
	 */
	public List<TagInfo> tagInfo;

}
