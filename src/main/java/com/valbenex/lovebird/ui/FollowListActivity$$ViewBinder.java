/*
 * Connects the follow list screen's three view fields to their layout views by id, and clears them
 * again on unbind. Each `findRequiredView` call passes the field name, so a missing view can be
 * reported by name.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class FollowListActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.FollowListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.follow_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more, "field 'loadMoreListViewContainer'");
  }

  /**
   * Nulls every field that `bind` set, so the activity no longer holds views from a layout that is
   * being discarded.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
