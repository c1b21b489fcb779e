/*
 * A HorizontalScrollView that disables an optional parent view while a touch gesture is in
 * progress and re-enables it when the gesture ends. Without setParentView it behaves like a plain
 * HorizontalScrollView.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 滑动时将父view设置为不可用，避免和滑动事件冲突
 */
public class CustomHorizonScrollView extends HorizontalScrollView {

    private View parentView;

    public CustomHorizonScrollView(Context context) {
        super(context);
    }

    public CustomHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizonScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    // 水平滚动处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            // UP and CANCEL end the gesture, so they re-enable the parent and are then dispatched
            // normally. Every other action keeps the parent disabled.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                parentView.setEnabled(true);
            } else {
                parentView.setEnabled(false);
                super.dispatchTouchEvent(ev);
                // Returns true whatever super returned, so the parent keeps sending this view the
                // rest of the gesture.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
