/*
 * A birding environment choice with an id, a name and an image address.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 观鸟环境。
 */
public class EnvironmentInfo implements Serializable {

	private static final long serialVersionUID = 1876632572181650306L;
	public String id;
	/**
	 * 环境名
	 */
	public String name;
	public String imgUrl;

}
