/*
 * Holds the two option lists of a community section, groups and sorts, each a list of id and name
 * pairs.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * 社区版块的两组选项：分组和分类。
 */
public class CommunitySectionInfo implements Serializable {

	private static final long serialVersionUID = 3283504794315334565L;
	/**
	 * 分组
	 */
	public List<SectionPairInfo> group;
	/**
	 * 分类
	 */
	public List<SectionPairInfo> sort;

}
