/*
 * Serializable holder of per-category message counts plus a total, all kept as strings; the empty
 * constructor leaves every field null.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

public class MessageCountInfo implements Serializable {

	private static final long serialVersionUID = -6571560324632988258L;

	public String commentNum;
	public String upNum;
	public String mailNum;
	public String followNum;
	public String sysNum;
	public String allNum;
	
	public MessageCountInfo(){}
}
