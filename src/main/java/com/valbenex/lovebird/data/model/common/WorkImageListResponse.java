package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * Each inner list is one row of works. maxAid is the cursor for the next page.
 */
public class WorkImageListResponse implements Serializable {

	private static final long serialVersionUID = -3424337477830028396L;
	public List<List<WorkImageInfo>> imgList;
	public String maxAid;

}
