// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): an icon pinned at a point; its
// bottom centre sits on the point and taps on it reach BaiduMap.OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private static final int DEFAULT_SIZE_DP = 24;

    final LatLng position;
    final BitmapDescriptor icon;
    final boolean draggable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Marker(LatLng position, BitmapDescriptor icon, int zIndex, boolean draggable) {
        super(zIndex);
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
    }

    /** Screen rectangle covered by the icon, or null when the marker has no position. */
    RectF bounds(BaiduMap map) {
        if (position == null) {
            return null;
        }
        PointF p = map.toScreen(position);
        Bitmap bitmap = icon != null ? icon.getBitmap(map.context()) : null;
        float w;
        float h;
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        } else {
            w = h = DEFAULT_SIZE_DP * map.context().getResources().getDisplayMetrics().density;
        }
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    void draw(Canvas canvas, BaiduMap map) {
        RectF r = bounds(map);
        if (r == null) {
            return;
        }
        Bitmap bitmap = icon != null ? icon.getBitmap(map.context()) : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, r.left, r.top, null);
        } else {
            paint.setColor(Color.RED);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 3, paint);
        }
    }
}
