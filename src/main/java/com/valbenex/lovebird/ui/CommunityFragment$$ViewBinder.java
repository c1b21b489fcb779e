/*
 * Generated ButterKnife binder that fills CommunityFragment's four view fields from the fragment's
 * inflated root. unbind() clears them again.
 */
package com.valbenex.lovebird.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valbenex.common.widget.HorizonTagView;
import com.valbenex.common.widget.XEditText;
import com.valbenex.lovebird.R;

public class CommunityFragment$$ViewBinder<T extends com.valbenex.lovebird.ui.CommunityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source passed here is the fragment's root view. Each id must be present, and each view
   * must match the field's type, or binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_htv, "field 'horizonTagView'");
    target.horizonTagView = finder.castView(view, R.id.community_htv, "field 'horizonTagView'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.search_et, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.header_search_fl, "field 'headerSearchFL'");
    target.headerSearchFL = finder.castView(view, R.id.header_search_fl, "field 'headerSearchFL'");
  }

  /**
   * Clears the same four fields bind() filled, so the fragment no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.horizonTagView = null;
    target.searchET = null;
    target.viewPager = null;
    target.headerSearchFL = null;
  }
}
