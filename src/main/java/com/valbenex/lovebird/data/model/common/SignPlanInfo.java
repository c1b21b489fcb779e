/*
 * Two string fields only, so the serialized form is just an image address and a linkid.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 签到计划：图片和它指向的文章。
 */
public class SignPlanInfo implements Serializable {

	private static final long serialVersionUID = -4843450691681147260L;
	public String imgUrl;
	/**
	 * 文章ID
	 */
	public String linkid;

}
