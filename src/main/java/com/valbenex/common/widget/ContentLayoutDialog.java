/*
 * A dialog built from a given theme and layout resource that ignores taps outside its window; the
 * layout id is also stored in a field.
 */
package com.valbenex.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定主题和布局文件的Dialog，点击外部不会取消
 */

public class ContentLayoutDialog extends Dialog {

    @SuppressWarnings("unused")
    private int layoutResId; // 布局文件id

    public ContentLayoutDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.setContentView(resLayout);

        this.layoutResId = resLayout;

        setCanceledOnTouchOutside(false);
    }
}
