/*
 * Footer view for the cube load-more container, driven by its LoadMoreUIHandler callbacks. The
 * constructor builds a centred horizontal row holding a small indeterminate spinner and a grey
 * label. Each callback then sets the view's own visibility, the spinner's visibility and the label
 * text, so the last callback received decides what shows. Only onLoading shows the spinner; the
 * other callbacks hide it or hide the whole footer.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * Footer for a cube load-more list: a small spinner with "加载中..." while a page loads, "点击加载更多"
 * when the container waits for a tap, "没有更多了" once a non-empty list has no more pages, and
 * hidden otherwise.
 */
public class LoadMoreFooterView extends LinearLayout implements LoadMoreUIHandler {

    private ProgressBar progressBar;
    private TextView footerText;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Padding is vertical only; the width is left to the parent.
        int padding = CommonUtils.dp2px(context, 12.0F);
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = CommonUtils.dp2px(context, 18.0F);
        LayoutParams barParams = new LayoutParams(size, size);
        // Gap between the 18dp spinner and the label.
        barParams.rightMargin = CommonUtils.dp2px(context, 8.0F);
        addView(progressBar, barParams);

        footerText = new TextView(context);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerText.setTextColor(Color.parseColor("#999999"));
        addView(footerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        // The spinner is shown again here because onLoadFinish, onWaitToLoadMore and onLoadError
        // hide it.
        progressBar.setVisibility(View.VISIBLE);
        footerText.setText("加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // A finished load that still has more pages, or an empty result, hides the whole footer.
        // For example, empty=false and hasMore=false shows "没有更多了", while empty=true and
        // hasMore=false shows nothing.
        if (!hasMore && !empty) {
            setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            footerText.setText("没有更多了");
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        footerText.setText("点击加载更多");
    }

    /**
     * Other cube versions add this callback to LoadMoreUIHandler; a failed load shows its message
     * and a tap retries.
     */
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // Lacks @Override, so it runs only when the library version in use calls it; it uses the
        // same spinner-hidden layout as onWaitToLoadMore.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        footerText.setText(errorMessage);
    }
}
