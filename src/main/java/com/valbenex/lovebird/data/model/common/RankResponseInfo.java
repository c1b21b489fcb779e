/*
 * A ranking page response that wraps its rows in the user list of RankInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class RankResponseInfo implements Serializable {

	private static final long serialVersionUID = 774678826663027296L;
	public List<RankInfo> user;

}
