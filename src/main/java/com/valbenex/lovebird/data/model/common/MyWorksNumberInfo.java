/*
 * Counts of works in three kinds, logs, bird species and photos; each reads as 0 when the server
 * omits it.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class MyWorksNumberInfo implements Serializable {

	private static final long serialVersionUID = 3889521338961411446L;
	/**
	 * 日志数
	 */
	public int articleNum;
	/**
	 * 鸟种数
	 */
	public int birdNum;
	/**
	 * 照片数
	 */
	public int photographNum;

}
