/*
 * An id and name pair, the item type of both lists in CommunitySectionInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class SectionPairInfo implements Serializable {

	private static final long serialVersionUID = 1739443552384596695L;
	public String id;
	public String name;

}
