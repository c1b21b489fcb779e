/*
 * Converts a dp length to whole pixels using the system display density, with no Context needed.
 */
package com.valbenex.common.util;

import android.content.res.Resources;

public class DpUtil {

    /**
     * dp 转 px，按系统屏幕密度（不需要 Context），四舍五入。
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
