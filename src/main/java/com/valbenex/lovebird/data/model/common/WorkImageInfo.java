/*
 * Gives one serializable view of an image with its author, avatar, EXIF text and tags, built from
 * either a PostInfo or an ArticleDetailArticleInfo. Both constructors copy the same set of fields
 * and rename the source's imgTag to tags.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class WorkImageInfo implements Serializable {

	private static final long serialVersionUID = 316475096675852826L;
	public String tid;
	public String aid;
	public String imgUrl;
	public String author;
	public String authorid;
	public String head;
	public String imgExifModel;
	public String imgExifLen;
	public String imgExifParameter;
	public String dateline;
	public String tags;
	public int imgHeight;
	public int imgWidth;

	/**
	 * dateline and the image size are never copied, so they stay null or 0.
	 */
	public WorkImageInfo(PostInfo info) {
		tid = info.tid;
		aid = info.aid;
		imgUrl = info.imgUrl;
		author = info.author;
		authorid = info.authorid;
		head = info.head;
		imgExifLen = info.imgExifLen;
		imgExifModel = info.imgExifModel;
		imgExifParameter = info.imgExifParameter;
		tags = info.imgTag;
	}

	public WorkImageInfo(ArticleDetailArticleInfo info) {
		// tid is filled from aid, so both fields hold the same value for this source; dateline and
		// the image size stay unset here as well.
		tid = info.aid;
		aid = info.aid;
		imgUrl = info.imgUrl;
		author = info.author;
		authorid = info.authorid;
		head = info.head;
		imgExifLen = info.imgExifLen;
		imgExifModel = info.imgExifModel;
		imgExifParameter = info.imgExifParameter;
		tags = info.imgTag;
	}
}
