/*
 * Serializable bird entry of an article: count, genus and species code, all kept as strings.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class ArticleDetailBirdInfo implements Serializable {

	private static final long serialVersionUID = 3509960555885708212L;
	/**
	 * 鸟类数量
	 */
	public String num;
	/**
	 * 鸟类属
	 */
	public String genus;
	/**
	 * 鸟类种
	 */
	public String csp_code;

}
