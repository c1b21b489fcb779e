/*
 * Serializable item of an article detail: an image's tag, URL and size, a text message, an aid ID,
 * and an image flag held as a string.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class ArticleDetailItemInfo implements Serializable {

	private static final long serialVersionUID = 5341369215361966549L;
	/**
	 * 照片Tag
	 */
	public String imgTag;
	/**
	 * 图片URL
	 */
	public String imgUrl;
	/**
	 * 宽度
	 */
	public int imgWidth;
	/**
	 * 高度
	 */
	public int imgHeight;
	/**
	 * 文字信息
	 */
	public String message;
	/**
	 * aid
	 */
	public String aid;
	/**
	 * 是否为图片
	 */
	public String isImg;

}
