package com.valbenex.lovebird.data.model.common;

/**
 * 赛事菜单项. view_status and linkid come from ActionInfo; jumpByMatchMenu maps 100 article,
 * 200 match works, 300 equipment, 400 web page. title and imgUrl are what MatchMenuView shows.
 */
public class MatchMenuInfo extends ActionInfo {

	private static final long serialVersionUID = 8363584407979485942L;
	/**
	 * 菜单名
	 */
	public String title;
	/**
	 * 菜单图标
	 */
	public String imgUrl;

}
