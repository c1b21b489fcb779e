/*
 * Connects ArticleFilterResultActivity's pull-to-refresh frame, load-more container and list view
 * to the views with matching ids in the inflated layout, casting each to its field type. unbind
 * nulls the three fields again.
 */
package com.valbenex.lovebird.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.lovebird.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ArticleFilterResultActivity$$ViewBinder<T extends ArticleFilterResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so binding fails if the layout lacks one, and the quoted field name
   * appears in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
    target.mRecyclerView = null;
  }
}
