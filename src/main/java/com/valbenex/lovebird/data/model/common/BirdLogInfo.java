/*
 * Holds four integer counters for a bird log: birdNum, subjectNum, genusNum and familyNum, all 0
 * until set.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdLogInfo implements Serializable {

	private static final long serialVersionUID = 989611717211711874L;
	/**
	 * 鸟友发布
	 */
	public int                birdNum;
	/**
	 * 鸟友添加
	 */
	public int                subjectNum;
	/**
	 * 添加
	 */
	public int                genusNum;
	/**
	 * 已拥有
	 */
	public int                familyNum;

}
