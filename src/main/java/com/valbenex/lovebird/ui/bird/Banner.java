/*
 * Extends ConvenientBanner with two behaviours. The first makes a tap anywhere on the banner
 * report item 0 to the stored click listener while manual paging is off. The second switches off a
 * linked pull-to-refresh layout for the length of a touch gesture. setOnItemClickListener keeps
 * its listener in a field so the whole-view click handler can reach it. The pull-to-refresh link
 * only works after setPtrFrameLayout is called; until then, touches pass through unchanged.
 */
package com.valbenex.lovebird.ui.bird;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Banner<T> extends ConvenientBanner<T>{

    /**
     * Kept here as well as in the base class, because the whole-view click handler built in
     * setManualPageable reads it.
     */
    OnItemClickListener onItemClickListener;
    PtrClassicFrameLayout ptrFrameLayout;

    public void setPtrFrameLayout(PtrClassicFrameLayout ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
    }

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setManualPageable(boolean manualPageable) {
        super.setManualPageable(manualPageable);
        // With manual paging on, the whole-view click listener is removed, so taps fall to the
        // base banner's own item handling.
        if (manualPageable) {
            setOnClickListener(null);
        } else {
            setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is read at click time, so a listener set after
                            // setManualPageable(false) still receives the click.
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(0);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ptrFrameLayout != null) {
            // Up and cancel end the gesture, so pull-to-refresh is switched back on and the event
            // takes the normal dispatch path.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                ptrFrameLayout.setEnabled(true);
            } else {
                // keep pull-to-refresh disabled and consume the event while the gesture is in progress
                ptrFrameLayout.setEnabled(false);
                // Children still see down and move events, but the return value is forced to true
                // whatever they report.
                super.dispatchTouchEvent(ev);
                return true;
            }
        }

        return  super.dispatchTouchEvent(ev);
    }
}
