// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search, not served by any registry): receives keyword suggestions.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
