// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): description of an Overlay to add to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    abstract Overlay createOverlay();
}
