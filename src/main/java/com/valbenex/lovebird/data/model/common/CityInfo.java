/*
 * City entry: its ID, a upid string and a name, all strings.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class CityInfo implements Serializable {

	private static final long serialVersionUID = 4351050343495377371L;
	/**
	 * 城市ID
	 */
	public String             id;
	public String             upid;
	/**
	 * 城市名
	 */
	public String             name;

}
