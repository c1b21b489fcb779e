/*
 * Bird entry used when publishing: count as an int, plus genus and species code strings.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 发布的时候配置
 */
public class BirdInfoRequest implements Serializable {

	private static final long serialVersionUID = 1232883849594253044L;
	/**
	 * 鸟类数目
	 */
	public int num;
	/**
	 * 鸟类属
	 */
	public String genus;
	/**
	 * 鸟类种
	 */
	public String csp_code;

}
