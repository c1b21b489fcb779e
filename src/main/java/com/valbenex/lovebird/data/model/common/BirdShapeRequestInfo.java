/*
 * Four integer appearance codes, for bill, color, shape and length, each 0 until set.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdShapeRequestInfo implements Serializable {

	private static final long serialVersionUID = 2308853427323334635L;
	/**
	 * 嘴巴编号
	 */
	public int bill_code;
	/**
	 * 色彩编号
	 */
	public int color_code;
	/**
	 * 尾巴编号
	 */
	public int shape_code;
	/**
	 * 大小编号
	 */
	public int length_code;

}
