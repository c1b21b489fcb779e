/*
 * Binds the ranking screen's eight views, a pager, three tab labels, a back button, the title
 * frame, a toggle and a year picker, into RankActivity's package-visible fields. bind finds each
 * id with findRequiredView, which reports the quoted field name if the view is absent. It then
 * casts with an explicit type argument per field, including the custom StringScrollPicker. unbind
 * releases the same references.
 */
package com.valbenex.lovebird.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.valbenex.common.widget.StringScrollPicker;
import com.valbenex.lovebird.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rank_tab_bird, "field 'birdTV'");
    target.birdTV = finder.<TextView>castView(view, R.id.rank_tab_bird, "field 'birdTV'");
    view = finder.findRequiredView(source, R.id.rank_tab_blog, "field 'blogTV'");
    target.blogTV = finder.<TextView>castView(view, R.id.rank_tab_blog, "field 'blogTV'");
    view = finder.findRequiredView(source, R.id.rank_tab_credit, "field 'creditTV'");
    target.creditTV = finder.<TextView>castView(view, R.id.rank_tab_credit, "field 'creditTV'");
    view = finder.findRequiredView(source, R.id.rank_back, "field 'backBtn'");
    target.backBtn = finder.<ImageView>castView(view, R.id.rank_back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.rank_title, "field 'titleFL'");
    target.titleFL = finder.<FrameLayout>castView(view, R.id.rank_title, "field 'titleFL'");
    view = finder.findRequiredView(source, R.id.rank_toggle, "field 'toggleButton'");
    target.toggleButton = finder.<ToggleButton>castView(view, R.id.rank_toggle, "field 'toggleButton'");
    view = finder.findRequiredView(source, R.id.rank_year_select, "field 'yearSelector'");
    target.yearSelector = finder.<StringScrollPicker>castView(view, R.id.rank_year_select, "field 'yearSelector'");
  }

  /**
   * Clears the eight fields set in bind so the activity holds no views after unbinding; it does
   * not touch listeners attached to those views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.birdTV = null;
    target.blogTV = null;
    target.creditTV = null;
    target.backBtn = null;
    target.titleFL = null;
    target.toggleButton = null;
    target.yearSelector = null;
  }
}
