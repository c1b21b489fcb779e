/*
 * A protection level option, identified by pid and shown by its title.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 保护级别
 */
public class ProtectLevelInfo implements Serializable {

	private static final long serialVersionUID = 4003377155545844410L;
	public String pid;
	public String title;

}
