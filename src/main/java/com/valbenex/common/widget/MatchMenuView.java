/*
 * Builds a grid menu from a list of MatchMenuInfo at runtime. setMenuList discards the previous
 * rows, then creates one horizontal row per four entries and fills each cell with createItem.
 * createItem stacks an optional remote icon over a one-line title and attaches a
 * MatchMenuClickListener. Every cell has width 0 and weight 1, so the four cells of a row share
 * its width equally, and the last row is padded with blank cells to keep that split.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.data.model.common.MatchMenuInfo;

import java.util.List;

/**
 * Menu of a match: its entries in rows of four, each an icon over a title. A tap jumps by the
 * entry's view_status and linkid (MatchMenuClickListener → CommonUtils.jumpByMatchMenu). A null or
 * empty list hides the view.
 */
public class MatchMenuView extends LinearLayout {

    private static final int COLUMNS = 4;

    public MatchMenuView(Context context) {
        this(context, null);
    }

    public MatchMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setMenuList(List<MatchMenuInfo> menuList) {
        // Clearing happens before the empty check, so a later empty list also removes the old rows
        // rather than only hiding them.
        removeAllViews();
        if (menuList == null || menuList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LinearLayout row = null;
        for (int i = 0; i < menuList.size(); i++) {
            // A new row starts at indices 0, 4, 8 and so on; with 6 entries, row one holds 0–3 and
            // row two holds 4–5. Because i=0 always opens a row, row is never null when used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.addView(createItem(menuList.get(i)), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Empty cells keep the last row's items the same width as the rows above.
        int rest = menuList.size() % COLUMNS;
        if (rest != 0) {
            // With 6 entries rest is 2, so two blank weight-1 views fill columns 2 and 3 and each
            // real item keeps a quarter of the width; height 0 adds nothing to the row's height.
            for (int i = rest; i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
            }
        }
    }

    private View createItem(MatchMenuInfo info) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = CommonUtils.dp2px(context, 10.0F);
        item.setPadding(0, padding, 0, padding);

        // With an empty imgUrl the icon is left out entirely, so that cell's title sits higher
        // than the titles under icons.
        if (!TextUtils.isEmpty(info.imgUrl)) {
            ImageView iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = CommonUtils.dp2px(context, 32.0F);
            item.addView(iconView, new LayoutParams(size, size));
            // Universal Image Loader fills the view asynchronously with the shared default
            // options; the 32dp box is sized before the image arrives.
            ImageLoader.getInstance().displayImage(info.imgUrl, iconView, ImageOptions.DEFAULT_OPTIONS);
        }

        TextView titleView = new TextView(context);
        titleView.setText(info.title);
        // One line with an end ellipsis stops a long title from wrapping and making its cell
        // taller than its neighbours.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(Color.parseColor("#333333"));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = CommonUtils.dp2px(context, 6.0F);
        item.addView(titleView, titleParams);

        item.setOnClickListener(new MatchMenuClickListener(this, info));
        return item;
    }
}
