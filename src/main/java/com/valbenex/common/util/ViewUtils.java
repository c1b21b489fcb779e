package com.valbenex.common.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {

    /**
     * 给控件背景着色。The background drawable is mutated first, so other views sharing the same
     * drawable resource keep their colour. A view without background is left unchanged.
     */
    public static void setBackgroundTintColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(background.mutate());
        DrawableCompat.setTint(wrapped, color);
        ViewCompat.setBackground(view, wrapped);
    }
}
