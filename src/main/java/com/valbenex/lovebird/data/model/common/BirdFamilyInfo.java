/*
 * Bird family entry: family name and background image URL, shaped like BirdGenusInfo and
 * BirdSubjectInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdFamilyInfo implements Serializable {

	private static final long serialVersionUID = -3774200719023738073L;
	/**
	 * 科名
	 */
	public String             family;
	/**
	 * 图片Url
	 */
	public String             nameBgImg;

}
