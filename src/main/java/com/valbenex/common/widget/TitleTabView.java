/*
 * A tab item with a title and an indicator, inflated from layout_common_title_tab, whose selection
 * is exclusive among its siblings. Selecting it deselects every other child of its parent
 * ViewGroup. Its selected state also sets the title's selected state and decides whether the
 * indicator shows.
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

public class TitleTabView extends FrameLayout {

    private TextView titleView;
    private View indicatorView;
    private String title;

    public TitleTabView(Context context) {
        this(context, null);
    }

    public TitleTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = inflate(context, R.layout.layout_common_title_tab, null);
        titleView = (TextView) v.findViewById(R.id.common_tab_name);
        indicatorView = v.findViewById(R.id.common_tab_indicator);

        addView(v);
        if (attrs != null) {
            // Styleable index 0 supplies the title; a tab built from code without attributes keeps
            // the layout's own text.
            TypedArray arr = getContext().obtainStyledAttributes(attrs, com.valbenex.lovebird.R.styleable.CommonTitleTabItemView);
            title = arr.getString(0);
            titleView.setText(title);
            arr.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            ViewParent vp = getParent();
            if (vp instanceof ViewGroup) {
                // Siblings are cleared only when this tab becomes selected, so deselecting a tab
                // can leave no tab selected.
                for (int i = 0; i < ((ViewGroup) vp).getChildCount(); ++i) {
                    View v = ((ViewGroup) vp).getChildAt(i);
                    if (v != this) {
                        v.setSelected(false);
                    }
                }
            }
        }

        titleView.setSelected(selected);
        // GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
        indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
