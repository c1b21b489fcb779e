/*
 * Choices for filtering article lists: tag, sort and protection-level option lists, each with its
 * own item type.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class ArticleFilterOption implements Serializable {

	private static final long serialVersionUID = -6790898090661972025L;
	/**
	 * 标签
	 */
	public List<TagInfo> tag;
	/**
	 * 排序
	 */
	public List<SortInfo> sort;
	/**
	 * 保护级别
	 */
	public List<ProtectLevelInfo> protectLevel;

}
