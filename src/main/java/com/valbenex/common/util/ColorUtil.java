package com.valbenex.common.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * A gradient colour: fraction 0 gives startColor, 1 gives endColor; each ARGB channel is
     * interpolated linearly. fraction is clamped to [0, 1].
     */
    public static int computeGradientColor(int startColor, int endColor, float fraction) {
        if (fraction < 0f) {
            fraction = 0f;
        } else if (fraction > 1f) {
            fraction = 1f;
        }
        int a = (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction + 0.5f);
        int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction + 0.5f);
        int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction + 0.5f);
        int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * fraction + 0.5f);
        return Color.argb(a, r, g, b);
    }
}
