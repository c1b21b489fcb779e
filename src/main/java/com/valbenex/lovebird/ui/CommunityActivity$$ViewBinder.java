/*
 * Generated ButterKnife binder for CommunityActivity that looks up the activity's seven views by
 * resource id and stores them in its package-visible fields. bind() must run after the content
 * view is set, because every lookup is required. unbind() clears the same fields so the released
 * views are no longer reachable through the activity.
 */
package com.valbenex.lovebird.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class CommunityActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.CommunityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then narrowed to the field's type with castView.
   * The quoted field name only labels the error raised when an id is absent from the layout or the
   * view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.community_tab_new, "field 'newTabTV'");
    target.newTabTV = finder.castView(view, R.id.community_tab_new, "field 'newTabTV'");
    view = finder.findRequiredView(source, R.id.community_tab_follow, "field 'followTabTV'");
    target.followTabTV = finder.castView(view, R.id.community_tab_follow, "field 'followTabTV'");
    view = finder.findRequiredView(source, R.id.community_tab_nearby, "field 'nearbyTabTV'");
    target.nearbyTabTV = finder.castView(view, R.id.community_tab_nearby, "field 'nearbyTabTV'");
    view = finder.findRequiredView(source, R.id.community_back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.community_back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.community_title, "field 'titleFL'");
    target.titleFL = finder.castView(view, R.id.community_title, "field 'titleFL'");
    view = finder.findRequiredView(source, R.id.community_filter_btn, "field 'filterBtn'");
    target.filterBtn = finder.castView(view, R.id.community_filter_btn, "field 'filterBtn'");
  }

  /**
   * Nulls exactly the seven fields that bind() set. Reading any of them after this call gives
   * null.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.newTabTV = null;
    target.followTabTV = null;
    target.nearbyTabTV = null;
    target.backBtn = null;
    target.titleFL = null;
    target.filterBtn = null;
  }
}
