package com.valbenex.lovebird.data.model.common;

/**
 * A banner plus the isShow flag. The image and link come from BannerInfo.
 */
public class AdInfo extends BannerInfo {

	/**
	 * 是否打开广告图
	 * 
	 * 1：打开
	 * 0 ：不打开
	 */
	public int isShow;

}
