/*
 * Map point for birds: longitude and latitude as doubles, an avatar image, a bird count and a tid
 * string.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdPointInfo implements Serializable {

	private static final long serialVersionUID = -145230362022734104L;

	public double             lng;
	public double             lat;
	/**
	 * 头像
	 */
	public String             birdHead;
	/**
	 * 鸟类数量
	 */
	public int             birdCount;
	/**
	 * 鸟帖id，只有一种鸟的点才有
	 */
	public String             tid;

}
