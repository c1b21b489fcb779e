/*
 * Serializable data holder for a match introduction: header image and summary, a menu list,
 * closing and rank-display flags, the winner image and its size, and sharing text. Fields are
 * public and set directly.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class MatchIntroInfo implements Serializable {
	private static final long serialVersionUID = 588909904813695675L;
	public int articleNum; //稿件总数
	public int currentIndex;
	public String title;
	public String imgUrl;
	public int imgHeight;
	public int imgWidth;
	public String summary;
	public List<MatchMenuInfo> matchInfoMenu;
	public int isClose; //0: 未截止， 1：截止
	public int isShowRank; //0: 未显示， 1：显示
	public String winnerImgUrl;
	public int winnerImgHeight;
	public int winnerImgWidth;
	public String shareTitle;
	public String shareSummary;
	public String shareImg;
	public String shareUrl;
	public String aid;
}
