package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 标签。check is 1 when the tag is chosen.
 */
public class TagInfo implements Serializable {

	private static final long serialVersionUID = 5259434907509393874L;
	public String sid;
	public String tag;
	/**
	 * 标签名
	 */
	public String sortName;
	/**
	 * 描述
	 */
	public String describe;
	/**
	 * 1：选中
	 */
	public int check;

}
