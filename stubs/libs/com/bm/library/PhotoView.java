// Stand-in for PhotoView (com.bm.library, not served by any registry): an ImageView that, once enable() is called,
// zooms with pinch and double tap and pans while zoomed; a single tap still performs the view's click.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private boolean zoomEnabled;
    private float scale = 1f;
    private float transX;
    private float transY;
    private ScaleType baseScaleType;
    private boolean settingMatrix;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        baseScaleType = getScaleType();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    transX -= distanceX;
                    transY -= distanceY;
                    applyMatrix();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (!settingMatrix) {
            baseScaleType = scaleType;
            scale = 1f;
            transX = transY = 0f;
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also runs from ImageView's constructor, before this class's fields are set
        if (scale > 1f) {
            resetZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null && scale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        // keep the focus point under the finger
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        transX = (transX - (focusX - cx)) * applied + (focusX - cx);
        transY = (transY - (focusY - cy)) * applied + (focusY - cy);
        scale = target;
        if (scale <= 1f) {
            resetZoom();
        } else {
            applyMatrix();
        }
    }

    private void resetZoom() {
        scale = 1f;
        transX = transY = 0f;
        if (baseScaleType != null) {
            settingMatrix = true;
            super.setScaleType(baseScaleType);
            settingMatrix = false;
        }
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float sx;
        float sy;
        if (baseScaleType == ScaleType.FIT_XY) {
            sx = vw / dw;
            sy = vh / dh;
        } else if (baseScaleType == ScaleType.CENTER_CROP) {
            sx = sy = Math.max(vw / dw, vh / dh);
        } else {
            sx = sy = Math.min(vw / dw, vh / dh);
        }
        float shownW = dw * sx * scale;
        float shownH = dh * sy * scale;
        // do not pan past the picture's edges
        float maxX = Math.max(0f, (shownW - vw) / 2f);
        float maxY = Math.max(0f, (shownH - vh) / 2f);
        transX = Math.max(-maxX, Math.min(maxX, transX));
        transY = Math.max(-maxY, Math.min(maxY, transY));
        Matrix m = new Matrix();
        m.setScale(sx * scale, sy * scale);
        m.postTranslate((vw - shownW) / 2f + transX, (vh - shownH) / 2f + transY);
        settingMatrix = true;
        super.setScaleType(ScaleType.MATRIX);
        settingMatrix = false;
        setImageMatrix(m);
    }
}
