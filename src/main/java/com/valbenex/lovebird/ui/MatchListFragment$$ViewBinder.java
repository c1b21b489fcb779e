/*
 * Binds MatchListFragment's pull-to-refresh frame and list view by resource id. bind looks up each
 * required view and casts it to the field's type, and unbind clears both fields so the fragment
 * holds no view after unbinding.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MatchListFragment$$ViewBinder<T extends MatchListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.match_list, "field 'matchListView'");
    target.matchListView = finder.castView(view, R.id.match_list, "field 'matchListView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.matchListView = null;
  }
}
