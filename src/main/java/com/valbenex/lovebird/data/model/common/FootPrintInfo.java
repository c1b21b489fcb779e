/*
 * Describes a user's footprint: the places visited, each with a district, coordinates and a time
 * in seconds, the counts of visited areas, and a home point that reuses the same location type.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * 足迹：到过的地点、省市区的计数和家的位置。home only carries lat and lng.
 */
public class FootPrintInfo implements Serializable {

	private static final long serialVersionUID = -602874923842806510L;
	/**
	 * 到过的地点
	 */
	public List<FootPrintLocationInfo> footPrint;
	/**
	 * 到过的省、市、区数目
	 */
	public FootPrintNumInfo footPrintNum;
	/**
	 * 家的位置
	 */
	public FootPrintLocationInfo home;

	public static class FootPrintLocationInfo implements Serializable {

		private static final long serialVersionUID = -7784265853106150709L;
		/**
		 * 地点ID
		 */
		public String lid;
		/**
		 * 区县名
		 */
		public String district;
		/**
		 * Plain doubles, so a place sent without coordinates reads as 0, 0.
		 */
		public double lat;
		public double lng;
		/**
		 * 秒
		 */
		public long dateline;
	}

	/**
	 * Counts of provinces, cities and districts visited; plain ints, so an absent key reads as 0.
	 */
	public static class FootPrintNumInfo implements Serializable {

		private static final long serialVersionUID = -6307956687872664034L;
		public int province;
		public int city;
		public int district;
	}

}
