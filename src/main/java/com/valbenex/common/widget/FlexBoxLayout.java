/*
 * A ViewGroup that places children left to right and starts a new row when the next child would
 * reach the right edge, with gaps in dp between columns and rows. onMeasure and onLayout walk the
 * children with the same wrap rule. Measuring adds up row heights to size the group, and layout
 * places each child at its measured size. The gap setters only store values, so new gaps show on
 * the next measure and layout.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行、可设置行列间距的自定义控件
 */

public class FlexBoxLayout extends ViewGroup {

    private int horizontalSpace; // 列间距
    private int verticalSpace; // 行间距

    /**
     * Read once in the constructor. It is the measured width whenever the width spec is not
     * EXACTLY.
     */
    private int screenWidth; // 屏幕宽度
    private float density;

    public FlexBoxLayout(Context context) {
        this(context, null);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();

        int childTotalWidth = getPaddingLeft();
        int childTotalHeight = 0;

        int lineMaxHeight = 0; // 行列最大高度

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec); // 测量子view

            // 行首的子view不换行，避免过宽的子view反复换行
            boolean lineEmpty = childTotalWidth == getPaddingLeft();
            childTotalWidth += child.getMeasuredWidth() + dpToPx(horizontalSpace);
            // Compares the child's right edge, without its trailing gap, with the width inside the
            // right padding; widthSize is used here in every spec mode. With widthSize 300, no
            // padding, density 2 (20 px gap) and three 100 px children, the total goes 120, 240,
            // then 360. Since 340 >= 300, the third child wraps.
            if (!lineEmpty && childTotalWidth - dpToPx(horizontalSpace) >= widthSize - getPaddingRight()) {
                // On wrap, the row's tallest height plus the row gap is added, and the loop then
                // revisits the same child as the first one of the new row.
                childTotalWidth = getPaddingLeft();
                childTotalHeight += lineMaxHeight + dpToPx(verticalSpace);
                lineMaxHeight = 0;

                // 换行后重新测量当前子view
                i--;
            }

            // Taken after the wrap check, so a child that wraps counts only toward the height of
            // its own row.
            if (child.getMeasuredHeight() > lineMaxHeight) {
                lineMaxHeight = child.getMeasuredHeight();
            }
        }

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : screenWidth; // 默认屏幕宽度
        // No wrap closes the last row, so its height is added here.
        int height = childTotalHeight + lineMaxHeight;
        // An EXACTLY height is used as given; otherwise the height is the content plus top and
        // bottom padding.
        height = heightMode == MeasureSpec.EXACTLY
                ? heightSize : height + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();

        int childCount = getChildCount();
        int lineMaxHeight = 0; // 行列最大高度

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (i > 0) {
                // Row height is taken from the previous child, because the current child may still
                // move to a new row.
                if (getChildAt(i - 1).getMeasuredHeight() > lineMaxHeight) {
                    lineMaxHeight = getChildAt(i - 1).getMeasuredHeight();
                }

                // curLeft becomes the x just after the previous child and its gap. In a 300 px
                // group with no padding, a 100 px child at 120 and a 20 px gap put curLeft at 240.
                // A following 100 px child would end at 340 >= 300, so it wraps.
                curLeft += getChildAt(i - 1).getMeasuredWidth() + dpToPx(horizontalSpace);

                // The first child never wraps. Later ones wrap when their right edge reaches the
                // width minus the right padding.
                if ((curLeft + child.getMeasuredWidth()) >= (getWidth() - getPaddingRight())) {
                    curLeft = getPaddingLeft();
                    curTop += lineMaxHeight + dpToPx(verticalSpace);
                    lineMaxHeight = 0;
                }
            }

            int left = curLeft;
            int top = curTop;
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();

            child.layout(left, top, right, bottom);
        }
    }

    // dp转px
    private int dpToPx(float dpValue) {
        // Rounds to the nearest px: 10 dp at density 2.75 is 27.5, plus 0.5, truncated to 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 设置水平方向的间距（dp）
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    /**
     * 设置垂直方向的间距（dp）
     */
    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }


}
