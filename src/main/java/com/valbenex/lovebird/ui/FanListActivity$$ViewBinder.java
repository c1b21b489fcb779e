/*
 * Looks up the list, the pull-to-refresh frame and the load-more container by id in the source
 * view and stores them in the activity's fields; unbind clears all three.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class FanListActivity$$ViewBinder<T extends FanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail, and the quoted field name goes into that error message.
    view = finder.findRequiredView(source, R.id.fan_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.fan_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more, "field 'loadMoreListViewContainer'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
