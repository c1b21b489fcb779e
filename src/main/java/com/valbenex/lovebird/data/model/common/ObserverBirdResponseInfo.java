/*
 * The answer for observed birds: the species as a list of ObserverBirdInfo, plus the species
 * statistics in BirdLogInfo.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class ObserverBirdResponseInfo implements Serializable {

	private static final long serialVersionUID = -1730142987879398416L;
	public List<ObserverBirdInfo> birdInfo;
	/**
	 * 鸟种统计
	 */
	public BirdLogInfo birdLogInfo;

}
