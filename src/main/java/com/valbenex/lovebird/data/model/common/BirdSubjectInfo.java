/*
 * Entry pairing a subject name with a background image URL, like BirdFamilyInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdSubjectInfo implements Serializable {

	private static final long serialVersionUID = -9135142703765902640L;
	/**
	 * 科名
	 */
	public String             subject;
	/**
	 * 图片Url
	 */
	public String             nameBgImg;

}
