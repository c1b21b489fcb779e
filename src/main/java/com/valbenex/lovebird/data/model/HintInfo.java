/*
 * Serializable holder of a single user-facing message; LoginResponse extends it.
 */
package com.valbenex.lovebird.data.model;

import java.io.Serializable;

public class HintInfo implements Serializable {

	private static final long serialVersionUID = 7436366084075796493L;
	/**
	 * 用户提示
	 */
	public String showMessage;

}
