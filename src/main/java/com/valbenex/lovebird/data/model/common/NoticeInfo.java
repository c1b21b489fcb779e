package com.valbenex.lovebird.data.model.common;

/**
 * 社区公告. A click jumps by view_status and linkid from ActionInfo.
 */
public class NoticeInfo extends ActionInfo {

	private static final long serialVersionUID = 5190446270617371905L;
	/**
	 * 公告标题
	 */
	public String title;

}
