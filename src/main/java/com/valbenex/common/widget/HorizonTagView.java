/*
 * A horizontally scrolling strip of text tabs with an optional more icon. showTags rebuilds the
 * tabs and styles the one at selectedIndex as selected (18sp bold against 16sp). setSelectedTag
 * later moves that style to the tab whose text matches, reports the new index to the
 * OnTagSelectListener and scrolls toward the tab. Selection lives on the TextViews themselves.
 * exemptTags, kept from the last showTags call, lists texts that are reported but never take the
 * selected style.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.ssqp.lobby.R;

import java.util.List;

/**
 * 水平滑动的标签菜单控件
 */

public class HorizonTagView extends FrameLayout {

    private HorizontalScrollView tagScrollView;
    private LinearLayout tagContainer;
    private ImageView moreIcon;
    private List<String> exemptTags; // 选中时不切换选中样式的标签

    public HorizonTagView(Context context) {
        this(context, null);
    }

    public HorizonTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_community_tags, null);
        tagScrollView = (HorizontalScrollView) view.findViewById(R.id.community_tag_hsv);
        tagContainer = (LinearLayout) view.findViewById(R.id.community_tag_ll);
        moreIcon = (ImageView) view.findViewById(R.id.community_tag_more_iv);
        addView(view);
    }

    /**
     * 展示标签
     */
    public void showTags(List<String> labels, int selectedIndex, List<String> exemptTags) {
        if (labels == null || labels.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // With more than six tags, the scroll view keeps 55 dp free on the right and the more icon
        // is shown; with six or fewer the icon is hidden.
        if (labels.size() > 6) {
            tagScrollView.setPadding(0, 0, CommonUtils.dp2px(getContext(), 55.0F), 0);
            moreIcon.setVisibility(VISIBLE);
        } else {
            tagScrollView.setPadding(0, 0, 0, 0);
            moreIcon.setVisibility(GONE);
        }

        // Set again on every call; the listener is built from this view.
        moreIcon.setOnClickListener(new TagMoreClickListener(this));
        // Replaced on each call; a null list means no tag is exempt.
        this.exemptTags = exemptTags;
        tagContainer.removeAllViews();
        setVisibility(VISIBLE);

        final int itemHeight = CommonUtils.dp2px(getContext(), 49.0F);
        // Each tab is at least a sixth of the screen width, so six short tags span the screen.
        final int itemMinWidth = CommonUtils.getScreenWidth(getContext()) / 6;
        final int padding = CommonUtils.dp2px(getContext(), 13.0F);

        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);

            TextView labelTV = new TextView(getContext());
            // The tab is added before its params are read, because addView gives it default
            // LinearLayout params and getLayoutParams is non-null only after that.
            tagContainer.addView(labelTV);
            ViewGroup.LayoutParams itemParam = labelTV.getLayoutParams();
            itemParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemParam.height = itemHeight;
            labelTV.setLayoutParams(itemParam);
            labelTV.setPadding(padding, 0, padding, 0);
            labelTV.setMinWidth(itemMinWidth);
            labelTV.setGravity(Gravity.CENTER);
            labelTV.setTextColor(getContext().getResources().getColor(R.color.color_community_tag));

            // An index outside 0 to size-1, such as -1, leaves every tab unselected.
            if (i == selectedIndex) {
                labelTV.setSelected(true);
                labelTV.setTextSize(18);
                labelTV.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                labelTV.setTextSize(16);
            }

            labelTV.setText(label);
            labelTV.setOnClickListener(new TagClickListener(this, label));
        }
    }

    /**
     * 设置选中的标签
     */
    public void setSelectedTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Both start at -1. An unknown tag is ignored, and with nothing selected no tag is
            // cleared. If texts repeat, the last match wins.
            int newIndex = -1;
            int oldIndex = -1;

            for (int i = 0; i < tagContainer.getChildCount(); i++) {
                View view = tagContainer.getChildAt(i);
                if (view instanceof TextView) {
                    if (((TextView) view).getText().equals(tag)) {
                        newIndex = i;
                    }

                    if (view.isSelected()) {
                        oldIndex = i;
                    }
                }
            }

            // Nothing happens if the tag is already selected. The listener is told before the
            // exempt check, so an exempt tag is reported, but no styles change and the strip does
            // not scroll.
            if (newIndex != -1 && newIndex != oldIndex) {
                if (null != tagSelectListener) {
                    tagSelectListener.onTagSelect(newIndex);
                }

                if (exemptTags == null || !exemptTags.contains(tag)) {
                    // The styles match showTags: 18sp bold when selected, 16sp normal otherwise.
                    TextView label = (TextView) tagContainer.getChildAt(newIndex);
                    label.setSelected(true);
                    label.setTextSize(18);
                    label.setTypeface(Typeface.DEFAULT_BOLD);

                    if (oldIndex != -1) {
                        label = (TextView) tagContainer.getChildAt(oldIndex);
                        label.setSelected(false);
                        label.setTextSize(16);
                        label.setTypeface(Typeface.DEFAULT);
                    }


                    int itemWidth = CommonUtils.getScreenWidth(getContext()) / 6;
                    // Scrolls so that two tabs show before the selected one. On a 1080 px screen
                    // each step is 180 px, so index 5 scrolls to 540 and indexes 0 to 2 scroll to
                    // 0. Tabs wider than the minimum shift this.
                    tagScrollView.scrollTo(newIndex > 2 ? itemWidth * (newIndex - 2) : 0, 0);
                }
            }

        }
    }

    /**
     * Callback for tab selection; onTagSelect gets the child index of the newly selected tab.
     */
    public interface OnTagSelectListener {
        void onTagSelect(int pos);

        void onMoreClick();
    }

    /**
     * Package-private; while it is null, setSelectedTag still changes styles but reports nothing.
     */
    OnTagSelectListener tagSelectListener;

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        tagSelectListener = listener;
    }

}
