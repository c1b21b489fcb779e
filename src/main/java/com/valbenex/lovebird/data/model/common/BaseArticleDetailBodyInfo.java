/*
 * Base for one block of an article detail body, marked as image or not by the int isImg. It
 * carries text with style and alignment codes, link and article IDs, an image URL with size and
 * tag, camera EXIF strings, author fields and a status code. Gson reads message from content or
 * message, and imgTag from tag or imgTag.
 */
package com.valbenex.lovebird.data.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseArticleDetailBodyInfo implements Serializable {

	private static final long serialVersionUID = -39170673892331191L;
	/**
	 * 是否为图片
	 */
	public int               isImg;
	/**
	 * 文字内容
	 */
	@SerializedName(value = "content", alternate = "message")
	public String            message;
	/**
	 * 正常文字1，标准2, 文章3, 无点赞4, 查看原文5
	 */
	public int               style;
	/**
	 * 对齐方式 1：居中 2： 居右 3：居左
	 */
	public int               align;
	/**
	 * ArticleId
	 */
	public String            linkid;
	/**
	 * 文章Id
	 */
	public String            aid;
	/**
	 * ImgUrl
	 */
	public String            imgUrl;
	/**
	 * 照片的长度
	 */
	public int               imgWidth;
	/**
	 * 照片的高度
	 */
	public int               imgHeight;
	/**
	 * Tag
	 */
	@SerializedName(value = "tag", alternate = "imgTag")
	public String            imgTag;
	/**
	 * 相机
	 */
	public String            imgExifModel;
	/**
	 * 焦距长度
	 */
	public String            imgExifLen;
	/**
	 * 参数
	 */
	public String            imgExifParameter;
	/**
	 * 作者
	 */
	public String             author;
	/**
	 * 作者id
	 */
	public String             authorid;
	/**
	 * 头像
	 */
	public String             head;
	/**
	 * 帖子状态
	 */
	public int article_status;

}
