/*
 * RecyclerView calls getItemOffsets for each item to reserve a strip at its bottom or right edge.
 * It then calls onDraw, which paints the divider into that strip for every attached child. Both
 * methods read the same divider and orientation fields. Neither setter requests a new layout or
 * redraw, so a change takes effect only when the list next lays out and draws.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable between the rows (VERTICAL) or columns (HORIZONTAL) of a RecyclerView
 * that uses a LinearLayoutManager. Each item gets the divider's height (or width) as an offset
 * after it, and the divider is drawn in that gap. The theme's listDivider is used until
 * setDrawable is called. A drawable without an intrinsic size (e.g. a plain colour) gives no gap.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * The theme attribute read once in the constructor to get the default divider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Null when the theme has no listDivider. Then onDraw draws nothing and getItemOffsets
     * reserves no space.
     */
    private Drawable divider;
    private int orientation;
    /**
     * Reused for every child on every draw pass, so drawing allocates no Rects.
     */
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two constants are accepted; any other value is rejected before the field
        // changes.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there is nothing laid out to draw between.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left;
        int right;
        // When the list clips to its padding, dividers are clipped to the padded area so they
        // never draw over the padding. Otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the divider attached to its item while the item is
            // animated.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider fills the last intrinsicHeight pixels of the decorated bounds, which is
            // the strip reserved by getItemOffsets. For example, bounds.bottom 200 with height 2
            // draws from 198 to 200. Math.max turns an intrinsic height of -1 into an empty strip.
            int top = bottom - Math.max(0, divider.getIntrinsicHeight());
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Reaches the same bounds through the layout manager, which onDraw has already checked
            // is not null.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            int right = bounds.right + Math.round(child.getTranslationX());
            // Same rule as the vertical case, applied to the right edge: the strip is
            // intrinsicWidth pixels wide and ends at the item's translated right side.
            int left = right - Math.max(0, divider.getIntrinsicWidth());
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            // A divider 1 pixel tall reserves a bottom offset of 1. A drawable that reports -1
            // reserves 0.
            outRect.set(0, 0, 0, Math.max(0, divider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, Math.max(0, divider.getIntrinsicWidth()), 0);
        }
    }
}
