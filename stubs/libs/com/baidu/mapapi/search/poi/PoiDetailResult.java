// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search, not served by any registry): a POI search result kind the stand-in never produces.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
