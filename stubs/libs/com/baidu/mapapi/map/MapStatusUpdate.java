// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): a pending change of the map status,
// made by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus / animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng center;
    private final MapStatus status;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(LatLng center, MapStatus status, LatLngBounds bounds, int width, int height) {
        this.center = center;
        this.status = status;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status that results from applying this update to {@code current}. */
    MapStatus applyTo(MapStatus current) {
        if (center != null) {
            return new MapStatus(center, current.zoom);
        }
        if (status != null) {
            LatLng target = status.target != null ? status.target : current.target;
            float zoom = Float.isNaN(status.zoom) ? current.zoom : status.zoom;
            return new MapStatus(target, zoom);
        }
        if (bounds != null && bounds.northeast != null) {
            LatLng ne = bounds.northeast;
            LatLng sw = bounds.southwest;
            double midY = (Projection.worldY(ne.latitude, 0) + Projection.worldY(sw.latitude, 0)) / 2;
            LatLng mid = new LatLng(Projection.latitudeOf(midY, 0), (ne.longitude + sw.longitude) / 2);
            double dx = Projection.worldX(ne.longitude, 0) - Projection.worldX(sw.longitude, 0);
            double dy = Projection.worldY(sw.latitude, 0) - Projection.worldY(ne.latitude, 0);
            float zoom = current.zoom;
            if (width > 0 && height > 0 && (dx > 0 || dy > 0)) {
                double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
            return new MapStatus(mid, zoom);
        }
        return current;
    }
}
