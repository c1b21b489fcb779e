/*
 * An observation point for a bird species, with its pid, subject, summary text and an image
 * address.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;

/**
 * 鸟种观察点
 */
public class ObservePointInfo implements Serializable {

	private static final long serialVersionUID = 631200871636111610L;
	public String pid;
	public String subject;
	public String summary;
	public String imgUrl;

}
