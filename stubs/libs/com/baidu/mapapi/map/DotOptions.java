// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): description of a filled dot (radius in pixels).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class DotOptions extends OverlayOptions {
    private int color = 0xff000000;
    private int radius = 5;
    private LatLng center;
    private int zIndex;

    public DotOptions color(int color) {
        this.color = color;
        return this;
    }

    public DotOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public DotOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public DotOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (center == null) {
            throw new IllegalArgumentException("dot center can not be null");
        }
        return new Dot(center, radius, color, zIndex);
    }

    static final class Dot extends Overlay {
        private final LatLng center;
        private final int radius;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Dot(LatLng center, int radius, int color, int zIndex) {
            super(zIndex);
            this.center = center;
            this.radius = radius;
            paint.setColor(color);
        }

        @Override
        void draw(Canvas canvas, BaiduMap map) {
            PointF p = map.toScreen(center);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }
}
