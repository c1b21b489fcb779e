// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search, not served by any registry): there is no POI service
// here; searchInCity answers, on the main thread, from the places held in the "stub.location" setting (its street,
// district and city, all at the setting's point): those whose name contains the keyword, or RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StubSetting;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        StubSetting place = StubSetting.read();
        String keyword = option.keyword.trim();
        List<PoiInfo> found = new ArrayList<>();
        for (String name : new String[]{place.street, place.district, place.city}) {
            if (found.size() < option.pageCapacity && !name.isEmpty() && name.contains(keyword)) {
                PoiInfo info = new PoiInfo();
                info.name = name;
                info.location = place.location;
                found.add(info);
            }
        }
        final PoiResult result = new PoiResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
