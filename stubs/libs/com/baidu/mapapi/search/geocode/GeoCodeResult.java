// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search, not served by any registry): result of a forward geocode (never requested here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
