/*
 * A nearby city group in the community, identified by id and shown by name.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 社区附近的城市分组。
 */
public class GroupInfo implements Serializable {

	private static final long serialVersionUID = -3196725921109904760L;
	public String id;
	public String name;

}
