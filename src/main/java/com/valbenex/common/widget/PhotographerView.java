/*
 * Shows a horizontally scrolling row of users, each with an avatar and a name. The constructor
 * inflates a layout holding a custom horizontal scroll view and an inner LinearLayout, and keeps
 * both. setUsers rebuilds the row from scratch on each call, or hides the whole view when there is
 * nothing to show. setParentScrollView passes an outer view on to the inner scroll view.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ssqp.lobby.R;

import java.util.List;

public class PhotographerView extends FrameLayout {

    private CustomHorizonScrollView scrollView;
    private LinearLayout container;

    public PhotographerView(@NonNull Context context) {
        this(context, null);
    }

    public PhotographerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotographerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added as this frame's single child.
        View view = inflate(context, R.layout.layout_photographer, null);
        scrollView = (CustomHorizonScrollView) view.findViewById(R.id.photographer_hsv);
        container = (LinearLayout) view.findViewById(R.id.photographer_ll);
        addView(view);
    }

    public void setParentScrollView(View view) {
        scrollView.setParentView(view);
    }

    public void setUsers(List<CommonUserInfo> users) {
        // Null or empty input hides the whole strip instead of showing an empty row.
        if (users == null || users.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clears earlier items so repeated calls replace the row rather than append to it.
        container.removeAllViews();
        // Item width and gap are converted to pixels once, before the loop, and reused for every
        // item.
        int itemWidth = CommonUtils.dp2px(getContext(), 52.0F);
        int leftMargin = CommonUtils.dp2px(getContext(), 7.0F);
        for (CommonUserInfo info : users) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_photographer, null);
            ImageView ivHead = (ImageView) view.findViewById(R.id.photographer_head_iv);//头像
            ImageLoader.getInstance().displayImage(info.head, ivHead, ImageOptions.headOptions);
            TextView txtName = (TextView) view.findViewById(R.id.photographer_name_tv);//名称
            txtName.setText(info.userName);
            // Added before its params are read: an item inflated with a null root has no layout
            // params until addView gives it the container's defaults, which LinearLayout makes as
            // MarginLayoutParams.
            container.addView(view);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.width = itemWidth;
            // Each item, the first included, gets the same left gap.
            layoutParams.leftMargin = leftMargin;
            view.setLayoutParams(layoutParams);
            // Each item gets its own listener that carries that user's info.
            view.setOnClickListener(new PhotographerClickListener(this, info));
        }
    }
}
