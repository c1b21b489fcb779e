/*
 * An organization option, with a name for display and gid as its identifier.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 所属机构
 */
public class OrganizationInfo implements Serializable {

	private static final long serialVersionUID = 3052300788000325047L;
	public String name;
	/**
	 * 协会ID，保存个人信息时作为 gid 提交
	 */
	public String gid;

}
