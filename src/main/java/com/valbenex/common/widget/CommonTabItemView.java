/*
 * A tab item with a title and an indicator bar that acts like a radio button among its siblings.
 * Selecting it deselects every other child of its parent, and its title and indicator follow its
 * own selected state.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;

/**
 * 选项卡item控件
 */

public class CommonTabItemView extends FrameLayout {

    private String title;
    private TextView titleView;
    private View indicatorView;

    public CommonTabItemView(Context context) {
        this(context, null);
    }

    public CommonTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_common_tab, null);
        titleView = (TextView) view.findViewById(R.id.common_tab_name);
        indicatorView = view.findViewById(R.id.common_tab_indicator);
        addView(view);

        if (null != attrs) {
            // Index 0 is the first attribute of the CommonTabItemView styleable. The TypedArray is
            // recycled once it has been read.
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, com.valbenex.lovebird.R.styleable.CommonTabItemView);
            title = typedArray.getString(0);
            titleView.setText(title);
            typedArray.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // 选中时取消同级其他选项卡的选中状态
        if (selected) {
            // Siblings get setSelected(false). For sibling tab items that call takes the
            // unselected branch, so it never comes back here.
            ViewParent viewParent = getParent();
            if (viewParent instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) viewParent).getChildCount(); i++) {
                    View child = ((ViewGroup) viewParent).getChildAt(i);
                    if (child != this) {
                        child.setSelected(false);
                    }
                }
            }
        }

        titleView.setSelected(selected);
        // When unselected the indicator is GONE, not INVISIBLE, so it takes no space.
        indicatorView.setVisibility(selected ? VISIBLE : GONE);
    }

}
