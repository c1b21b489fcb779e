/*
 * Serializable species summary: name, Latin and English names, species code, image URLs in img,
 * bird_img and imgUrl, an author, and an image height and width.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdInfo implements Serializable {

	private static final long serialVersionUID = 5068845500556854178L;

	public String             name;
	/**
	 * 拉丁名
	 */
	public String             name_la;
	/**
	 * 英文名
	 */
	public String             name_en;
	/**
	 * 鸟种Code
	 */
	public String             csp_code;
	/**
	 * 图片URL
	 */
	public String             img;
	/**
	 * 鸟种图片
	 */
	public String             bird_img;
	/**
	 * 作者
	 */
	public String             author;
	public int                img_height;
	public int                img_width;
	
	public String imgUrl;

}
