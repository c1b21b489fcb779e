/*
 * Bird genus entry: genus name and background image URL, the same shape as BirdFamilyInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdGenusInfo implements Serializable {

	private static final long serialVersionUID = 5806116162618294186L;
	/**
	 * 属名
	 */
	public String             genus;
	/**
	 * 属图片
	 */
	public String             nameBgImg;

}
