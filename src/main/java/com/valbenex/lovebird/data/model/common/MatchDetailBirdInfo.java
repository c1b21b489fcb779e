/*
 * One bird species in a match record, with its name and its counted number.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class MatchDetailBirdInfo implements Serializable {

	private static final long serialVersionUID = -1566622676683807415L;
	/**
	 * 鸟种名
	 */
	public String name;
	/**
	 * 数量
	 */
	public int number;

}
