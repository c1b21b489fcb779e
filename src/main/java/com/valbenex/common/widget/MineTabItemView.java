/*
 * Selectable tab built in code from three stacked children: a bold count, a small title read from
 * the layout's android:text, and a thin bar. setSelected updates this tab, and when selecting it
 * also clears selection on every MineTabItemView sibling. After a selection, at most one tab in
 * the parent looks selected, while deselecting touches only this tab. updateState keeps the
 * colours and the bar's visibility in step with the flag it is given.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;

/**
 * Profile tab: a count over a title (e.g. "12" over "日志") and an indicator bar under them while
 * selected. The title comes from android:text in the layout. Selecting one tab deselects the
 * other MineTabItemViews in the same parent.
 */
public class MineTabItemView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private TextView countView;
    private TextView titleView;
    private View indicatorView;

    public MineTabItemView(Context context) {
        this(context, null);
    }

    public MineTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countView.setTypeface(Typeface.DEFAULT_BOLD);
        countView.setGravity(Gravity.CENTER);
        // Shows "0" until setCount supplies a value; setCount displays its string as given.
        countView.setText("0");
        addView(countView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = CommonUtils.dp2px(context, 2.0F);
        addView(titleView, titleParams);

        indicatorView = new View(context);
        // The bar always uses the selected colour; only its visibility changes with state.
        indicatorView.setBackgroundColor(COLOR_SELECTED);
        LayoutParams indicatorParams = new LayoutParams(CommonUtils.dp2px(context, 16.0F), CommonUtils.dp2px(context, 2.0F));
        indicatorParams.topMargin = CommonUtils.dp2px(context, 4.0F);
        addView(indicatorView, indicatorParams);

        if (attrs != null) {
            // Only android:text is requested, so index 0 of the TypedArray is that attribute.
            // recycle() returns the array, which must not be read afterwards.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(typedArray.getText(0));
            typedArray.recycle();
        }
        // Every tab starts with the unselected look: grey text and the bar INVISIBLE.
        updateState(false);
    }

    public void setCount(String count) {
        countView.setText(count);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Called by the View constructor before the children exist.
        if (countView == null) {
            return;
        }
        if (selected) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                // Each sibling's setSelected(false) skips this loop because its flag is false, so
                // the walk never recurses.
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child != this && child instanceof MineTabItemView) {
                        child.setSelected(false);
                    }
                }
            }
        }
        updateState(selected);
    }

    private void updateState(boolean selected) {
        countView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        titleView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        // INVISIBLE rather than GONE keeps the bar's space, so the tab's height and text position
        // do not shift when selection changes.
        indicatorView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
