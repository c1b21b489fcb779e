// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): something drawn on a map
// (returned by BaiduMap.addOverlay); remove() takes it off the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    final int zIndex;
    BaiduMap map;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    abstract void draw(Canvas canvas, BaiduMap map);
}
