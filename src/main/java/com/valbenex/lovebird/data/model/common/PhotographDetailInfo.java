/*
 * Detail record for a photograph post, extending BaseDetailInfo with post id, long timestamp,
 * author data, view count, follow flag, cover image and size, text fields, body sections as
 * BaseArticleDetailBodyInfo lists, bird entries and a CommonUserInfo list.
 */
package com.valbenex.lovebird.data.model.common;

import java.util.List;

public class PhotographDetailInfo extends BaseDetailInfo {

	private static final long serialVersionUID = -4487955749300666648L;
    public String pid;
	public long dateline;
	public String authorHead;
	public String author;
	public String authorid;
	public int viewNum;
	public int isFollow;
	public String subject;
	public String coverImgUrl;
	public int coverImgWidth;
	public int coverImgHeight;
	public String birdMessage;
	public String traffic;
	public String contact;
	public List<BaseArticleDetailBodyInfo> summary;
	public List<BaseArticleDetailBodyInfo> hotel;
	public List<BirdInfo> birdInfo;
	public List<CommonUserInfo> upUser;
}
