// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): description of an arc through a start,
// middle and end point.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class ArcOptions extends OverlayOptions {
    private int color = 0xff000000;
    private int width = 5;
    private LatLng start;
    private LatLng middle;
    private LatLng end;

    public ArcOptions color(int color) {
        this.color = color;
        return this;
    }

    public ArcOptions width(int width) {
        this.width = width;
        return this;
    }

    public ArcOptions points(LatLng start, LatLng middle, LatLng end) {
        if (start == null || middle == null || end == null) {
            throw new IllegalArgumentException("arc points can not be null");
        }
        this.start = start;
        this.middle = middle;
        this.end = end;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (start == null) {
            throw new IllegalArgumentException("arc points not set");
        }
        return new Arc(start, middle, end, color, width);
    }

    static final class Arc extends Overlay {
        private final LatLng start;
        private final LatLng middle;
        private final LatLng end;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Arc(LatLng start, LatLng middle, LatLng end, int color, int width) {
            super(0);
            this.start = start;
            this.middle = middle;
            this.end = end;
            paint.setColor(color);
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        void draw(Canvas canvas, BaiduMap map) {
            PointF a = map.toScreen(start);
            PointF m = map.toScreen(middle);
            PointF b = map.toScreen(end);
            // control point chosen so that the quadratic curve passes through the middle point
            float cx = 2 * m.x - (a.x + b.x) / 2;
            float cy = 2 * m.y - (a.y + b.y) / 2;
            // The stub draws a quadratic curve through the three points, whereas Baidu's SDK draws
            // a circular arc through them, so the curve's shape between the points differs.
            Path path = new Path();
            path.moveTo(a.x, a.y);
            path.quadTo(cx, cy, b.x, b.y);
            canvas.drawPath(path, paint);
        }
    }
}
