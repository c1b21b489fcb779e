/*
 * Adds an image URL, width and height to ActionInfo's type code and link.
 */
package com.valbenex.lovebird.data.model.common;

public class BannerInfo extends ActionInfo {

	private static final long serialVersionUID = 2113712229201689680L;
	/**
	 * 图片URl
	 */
	public String imgUrl;
	
	public int imgWidth;
	
	public int imgHeight;

}
