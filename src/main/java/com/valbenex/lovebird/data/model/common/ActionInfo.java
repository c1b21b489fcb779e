/*
 * Base for tappable items: a type code and a link ID; Gson accepts either view_status or
 * viewStatus for the code.
 */
package com.valbenex.lovebird.data.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionInfo implements Serializable {

	private static final long serialVersionUID = 7492851968454848530L;
	/**
	 * 0 图片，1视频，2鸟种，3话题
	 */
	@SerializedName(value = "view_status", alternate = "viewStatus")
	public int view_status;
	/**
	 *  linkId
	 */
	public String linkid;

}
