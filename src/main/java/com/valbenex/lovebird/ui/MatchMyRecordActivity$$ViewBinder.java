/*
 * Binds the views of MatchMyRecordActivity by resource id: the pull-to-refresh frame, the view
 * pager, and for each of the three tabs its clickable row, label, count text and selection
 * indicator. bind fetches each view with findRequiredView, which fails with the given field
 * description when the id is absent, then casts it to the field's type; unbind sets every field
 * back to null.
 */
package com.valbenex.lovebird.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MatchMyRecordActivity$$ViewBinder<T extends MatchMyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // Each tab brings a row (LinearLayout), a label, a count text and an indicator, in log, bird,
    // picture order.
    view = finder.findRequiredView(source, R.id.user_log_ll, "field 'logLL'");
    target.logLL = finder.castView(view, R.id.user_log_ll, "field 'logLL'");
    view = finder.findRequiredView(source, R.id.mine_article_tv, "field 'logTV'");
    target.logTV = finder.castView(view, R.id.mine_article_tv, "field 'logTV'");
    view = finder.findRequiredView(source, R.id.user_log_count_tv, "field 'logCountTV'");
    target.logCountTV = finder.castView(view, R.id.user_log_count_tv, "field 'logCountTV'");
    view = finder.findRequiredView(source, R.id.user_bird_ll, "field 'birdLL'");
    target.birdLL = finder.castView(view, R.id.user_bird_ll, "field 'birdLL'");
    view = finder.findRequiredView(source, R.id.mine_bird_tv, "field 'birdTV'");
    target.birdTV = finder.castView(view, R.id.mine_bird_tv, "field 'birdTV'");
    view = finder.findRequiredView(source, R.id.user_bird_count_tv, "field 'birdCountTV'");
    target.birdCountTV = finder.castView(view, R.id.user_bird_count_tv, "field 'birdCountTV'");
    view = finder.findRequiredView(source, R.id.user_picture_ll, "field 'pictureLL'");
    target.pictureLL = finder.castView(view, R.id.user_picture_ll, "field 'pictureLL'");
    view = finder.findRequiredView(source, R.id.mine_picture_tv, "field 'pictureTV'");
    target.pictureTV = finder.castView(view, R.id.mine_picture_tv, "field 'pictureTV'");
    view = finder.findRequiredView(source, R.id.user_picture_count_tv, "field 'pictureCountTV'");
    target.pictureCountTV = finder.castView(view, R.id.user_picture_count_tv, "field 'pictureCountTV'");
    // The three indicator fields are plain View, so these are assigned without a cast.
    view = finder.findRequiredView(source, R.id.user_log_select_view, "field 'logSelectView'");
    target.logSelectView = view;
    view = finder.findRequiredView(source, R.id.user_bird_select_view, "field 'birdSelectView'");
    target.birdSelectView = view;
    view = finder.findRequiredView(source, R.id.user_picture_select_view, "field 'pictureSelectView'");
    target.pictureSelectView = view;
  }

  /**
   * Clears all fourteen bound fields so the activity holds no view after unbinding; a field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.viewPager = null;
    target.logLL = null;
    target.logTV = null;
    target.logCountTV = null;
    target.birdLL = null;
    target.birdTV = null;
    target.birdCountTV = null;
    target.pictureLL = null;
    target.pictureTV = null;
    target.pictureCountTV = null;
    target.logSelectView = null;
    target.birdSelectView = null;
    target.pictureSelectView = null;
  }
}
