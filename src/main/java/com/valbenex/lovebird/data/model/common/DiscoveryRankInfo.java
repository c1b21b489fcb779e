/*
 * Carries the discovery page's three ranking lists, all using the same RankInfo row type, in one
 * serializable response body.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的三个排行榜。
 */
public class DiscoveryRankInfo implements Serializable {

	private static final long serialVersionUID = -8302193421795284035L;
	/**
	 * 日志排行
	 */
	public List<RankInfo> articleRanking;
	/**
	 * 鸟种排行
	 */
	public List<RankInfo> birdRanking;
	/**
	 * 积分排行
	 */
	public List<RankInfo> creditsRanking;

}
