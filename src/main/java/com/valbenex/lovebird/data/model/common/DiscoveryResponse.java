/*
 * Bundles discovery content: banners, articles and bird articles as ArticleInfo lists, observation
 * points, a ranking object, birds, matches, one AdInfo, and a TravelInfo activity list.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class DiscoveryResponse implements Serializable {

	private static final long    serialVersionUID = -9101919667487951777L;
	public List<BannerInfo>        banner;
	/**
	 * 帖子
	 */
	public List<ArticleInfo> article;
	/**
	 * 鸟种观察点
	 */
	public List<ObservePointInfo>      point;
	/**
	 * 帖子排名
	 */
	public DiscoveryRankInfo    ranking;
	public List<BirdInfo>     bird;

	public List<ArticleInfo> birdArticle;
	/**
	 * 赛事相关信息
	 */
	public List<MatchListInfo>       match;
	/**
	 * 广告栏
	 */
	public AdInfo Ad;

	public List<TravelInfo> activity;
}
