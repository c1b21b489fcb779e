/*
 * Attaches the bird detail screen's six views (back and share buttons, title bar, two tabs and the
 * pager) to the activity's fields, and clears them on unbind.
 */
package com.valbenex.lovebird.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbenex.common.widget.CommonTabItemView;
import com.valbenex.lovebird.R;

public class BirdDetailActivity$$ViewBinder<T extends BirdDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a missing id fails with a message naming the field. Each result is
   * cast to the field's type, so the view classes in the layout must match.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'"), R.id.back_btn, "field 'backBtn'");
    target.backBtn = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.forward_btn, "field 'forwardBtn'"), R.id.forward_btn, "field 'forwardBtn'");
    target.forwardBtn = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleFL'"), R.id.title_bar, "field 'titleFL'");
    target.titleFL = (FrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bird_detail_detail_ll, "field 'detailTab'"), R.id.bird_detail_detail_ll, "field 'detailTab'");
    target.detailTab = (CommonTabItemView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bird_detail_record_ll, "field 'recordTab'"), R.id.bird_detail_record_ll, "field 'recordTab'");
    target.recordTab = (CommonTabItemView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  /**
   * Nulls the same six fields that bind set, which releases the activity's references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.forwardBtn = null;
    target.titleFL = null;
    target.detailTab = null;
    target.recordTab = null;
    target.viewPager = null;
  }
}
