/*
 * Serializable publishing settings: a slogan title and summary, and tags grouped as a list of
 * TagInfo lists.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class PublishConfig implements Serializable {

	private static final long serialVersionUID = 3280998415661184025L;

	public String sloganTitle;
	public String sloganSummary;
	public List<List<TagInfo>> tagInfo;
}
