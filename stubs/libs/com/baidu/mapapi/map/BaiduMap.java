// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): the map controller of a MapView. It keeps
// the overlays it is given (drawn by the MapView in zIndex order), the map status (centre/zoom, changed by
// setMapStatus/animateMapStatus or by dragging, reported to OnMapStatusChangeListener on the main thread), the
// "my location" data and the listeners; taps on markers reach OnMarkerClickListener. No tiles are shown.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    private static final long ANIMATION_MS = 300;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.9, 116.4), 12f);
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /** Called once, after the map view first gets a size; not called if the map has already loaded. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, 0);
    }

    /**
     * Unlike Baidu's SDK, which moves the map in steps and reports each step to onMapStatusChange,
     * this stub jumps to the new status after 300 ms and reports one change just before the
     * finish.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, ANIMATION_MS);
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    // ---- used by the stand-in's own classes ----

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    Context context() {
        return view.getContext();
    }

    PointF toScreen(LatLng point) {
        double x = Projection.worldX(point.longitude, status.zoom) - Projection.worldX(status.target.longitude, status.zoom);
        double y = Projection.worldY(point.latitude, status.zoom) - Projection.worldY(status.target.latitude, status.zoom);
        return new PointF((float) (x + view.getWidth() / 2.0), (float) (y + view.getHeight() / 2.0));
    }

    private void changeStatus(final MapStatusUpdate update, long delayMs) {
        if (update == null) {
            return;
        }
        final MapStatus before = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(before);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                status = update.applyTo(status);
                view.invalidate();
                if (statusListener != null) {
                    statusListener.onMapStatusChange(status);
                }
                if (statusListener != null) {
                    statusListener.onMapStatusChangeFinish(status);
                }
            }
        }, delayMs);
    }

    void onViewSized() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    void dragStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
    }

    void dragBy(float dx, float dy) {
        double x = Projection.worldX(status.target.longitude, status.zoom) - dx;
        double y = Projection.worldY(status.target.latitude, status.zoom) - dy;
        status = new MapStatus(new LatLng(Projection.latitudeOf(y, status.zoom), Projection.longitudeOf(x, status.zoom)), status.zoom);
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** A tap at (x, y): the topmost marker under it goes to the marker click listener. */
    boolean tap(float x, float y) {
        List<Overlay> ordered = sortedOverlays();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Overlay overlay = ordered.get(i);
            if (overlay instanceof Marker) {
                RectF r = ((Marker) overlay).bounds(this);
                if (r != null && r.contains(x, y)) {
                    if (markerListener != null) {
                        markerListener.onMarkerClick((Marker) overlay);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    void draw(Canvas canvas, android.graphics.Paint locationPaint) {
        for (Overlay overlay : sortedOverlays()) {
            overlay.draw(canvas, this);
        }
        // The stub draws only two fixed circles of 18 and 6 dp at the location, unlike Baidu's
        // SDK, whose location layer sizes its accuracy circle by the accuracy in the location
        // data.
        if (myLocationEnabled && myLocationData != null) {
            PointF p = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            float density = view.getResources().getDisplayMetrics().density;
            locationPaint.setColor(0x334197ff);
            canvas.drawCircle(p.x, p.y, 18 * density, locationPaint);
            locationPaint.setColor(0xff4197ff);
            canvas.drawCircle(p.x, p.y, 6 * density, locationPaint);
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        overlays.clear();
        statusListener = null;
        markerListener = null;
        loadedCallback = null;
    }

    private List<Overlay> sortedOverlays() {
        List<Overlay> ordered = new ArrayList<>(overlays);
        // stable sort: equal zIndex keeps insertion order (later ones on top)
        Collections.sort(ordered, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        return ordered;
    }
}
