/*
 * A match in the match list: id, title, cover image with its width and height, and the number of
 * entries.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class MatchListInfo implements Serializable {

	private static final long serialVersionUID = 9077926645179537627L;
	/**
	 * 赛事ID
	 */
	public String matchid;
	public String title;
	public String imgUrl;
	public int imgWidth;
	public int imgHeight;
	/**
	 * 稿件总数
	 */
	public int articleNum;

}
