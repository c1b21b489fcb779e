/*
 * Selectable shape option: display name, the code reported back, an int drawableId, and an enabled
 * flag that starts false.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class BirdShapeInfo implements Serializable {

	private static final long serialVersionUID = 5806116162618294186L;
	public String name;
	/**
	 * 实际返回的code
	 */
	public int code;
	/**
	 * 可以返回的shapeCode
	 */
	public int drawableId;
	/**
	 * 是否可选
	 */
	public boolean isEnable = false;

}
