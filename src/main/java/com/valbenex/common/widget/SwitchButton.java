/*
 * Toggle switch that draws itself from a single float, thumbPosition, instead of a button
 * drawable. setChecked either animates that float over 200 ms or snaps it to 0 or 1. onDraw turns
 * the float into the thumb's x-position and into a track colour blended from grey to green. init
 * runs after the super constructor, so setChecked returns early while paint is still null;
 * onMeasure asks for 51×31dp plus padding.
 */
package com.valbenex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * iOS-style on/off switch drawn in code: a rounded track that turns green when checked and a
 * white round thumb that slides to the right. A tap toggles it (CompoundButton.performClick), and
 * both taps and setChecked notify the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");
    private static final int COLOR_THUMB = Color.WHITE;
    private static final int COLOR_THUMB_BORDER = Color.parseColor("#DDDDDD");

    private Paint paint;
    private RectF rect;
    private ValueAnimator animator;
    /**
     * 0 is fully off (thumb at the left), 1 fully on.
     */
    private float thumbPosition;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rect = new RectF();
        }
        setClickable(true);
        // Removes the CompoundButton's default check mark so that only the custom drawing shows.
        setButtonDrawable(null);
        // Syncs the thumb with any checked state set during construction, because setChecked
        // returned early then.
        thumbPosition = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super.setChecked, which changes what isChecked() returns.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The super constructor may call this before init() has run.
        if (paint == null) {
            return;
        }
        // Animates only a real change on an attached, laid-out view; otherwise the thumb jumps
        // straight to its end value, for example when state is set before the first layout.
        if (changed && getWindowToken() != null && getWidth() > 0) {
            animateThumb(checked ? 1f : 0f);
        } else {
            if (animator != null) {
                // Stops a running animation so that its later updates cannot move the thumb away
                // from the new value.
                animator.cancel();
            }
            thumbPosition = checked ? 1f : 0f;
            invalidate();
        }
    }

    private void animateThumb(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current, possibly midway, position, so toggling twice quickly reverses
        // smoothly instead of jumping to an end.
        animator = ValueAnimator.ofFloat(thumbPosition, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the exact size under EXACTLY and caps the wish under AT_MOST; at
        // density 2 the wanted width is 102 px plus padding.
        int width = resolveSize((int) (51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn while the padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;

        // Track: blends from the off colour to the on colour as the thumb moves.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, thumbPosition));
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Thumb
        float inset = Math.max(1f, height / 16f);
        float thumbRadius = radius - inset;
        // The centre travels from radius to width−radius. With width 102 and height 62 the radius
        // is 31, so a thumbPosition of 0.5 puts cx at left + 31 + 40×0.5 = left + 51.
        float cx = left + radius + (width - 2 * radius) * thumbPosition;
        float cy = top + radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(COLOR_THUMB_BORDER);
        canvas.drawCircle(cx, cy, thumbRadius, paint);

        if (!isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            // A translucent white wash over the whole switch marks the disabled state.
            paint.setColor(Color.argb(96, 255, 255, 255));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    private static int blend(int from, int to, float fraction) {
        // Clamped so that any fraction gives a valid colour; each channel is interpolated linearly
        // and truncated, so f=0.5 yields each channel's midpoint.
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
