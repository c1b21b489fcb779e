/*
 * A category option: an id, its display name held in sort, and an image address.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 分类
 */
public class SortInfo implements Serializable {

	private static final long serialVersionUID = -2593840482869305339L;
	public String id;
	/**
	 * 分类名
	 */
	public String sort;
	public String imgUrl;

}
