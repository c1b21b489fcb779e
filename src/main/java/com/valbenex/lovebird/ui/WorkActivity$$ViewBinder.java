/*
 * Binds six views of WorkActivity's layout into its fields: the pull-to-refresh frame, the
 * ViewPager, the two tab labels, the back button and the title frame. unbind sets all six fields
 * back to null.
 */
package com.valbenex.lovebird.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WorkActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.WorkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these ids fails binding at that step
        // and leaves the later fields unset.
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.work_tab_good, "field 'goodTV'");
        target.goodTV = finder.castView(view, R.id.work_tab_good, "field 'goodTV'");
        view = finder.findRequiredView(source, R.id.work_tab_new, "field 'newTV'");
        target.newTV = finder.castView(view, R.id.work_tab_new, "field 'newTV'");
        view = finder.findRequiredView(source, R.id.work_back, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.work_back, "field 'backBtn'");
        // The title frame is cast to FrameLayout, while WorkActivity later treats its layout
        // params as LinearLayout params.
        view = finder.findRequiredView(source, R.id.work_title, "field 'titleFL'");
        target.titleFL = finder.castView(view, R.id.work_title, "field 'titleFL'");
    }

    /**
     * Clearing the fields drops the activity's references to the views.
     */
    @Override
    public void unbind(T target) {
        target.ptrFrameLayout = null;
        target.viewPager = null;
        target.goodTV = null;
        target.newTV = null;
        target.backBtn = null;
        target.titleFL = null;
    }
}
