/*
 * A FrameLayout that turns the bottom system window inset, minus bottomOffset, into its bottom
 * padding. From API 20 on, onApplyWindowInsets does this and consumes the insets. On API 17 to 19,
 * fitSystemWindows drops the top inset and trims the bottom one before the default handling.
 */
package com.valbenex.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 根据系统窗口底部的insets来进行Padding
 */
public class CustomFrameLayout extends FrameLayout {

    /**
     * Subtracted from the bottom inset in both paths; at 0 the full inset becomes padding.
     */
    private int bottomOffset = 0;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Left, top and right padding are set to 0 here, which replaces any padding set in XML.
        this.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom() - bottomOffset);
        // Consuming the insets keeps the system window insets from reaching the children.
        return insets.consumeSystemWindowInsets();
    }

    // 仅在 API 17~19 上调整 insets
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
        // With the top at 0, the default handling adds no padding for the status bar.
        insets.top = 0;
            insets.bottom -= bottomOffset;
        }
        return super.fitSystemWindows(insets);


    }
}
