/*
 * Fills the load-more container and list fields of a BirdSearchResultActivity from its layout by
 * id, casting each to the field's type. unbind sets both fields back to null.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class BirdSearchResultActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.BirdSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when an id is missing from the layout.
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.bird_result_list, "field 'birdListView'");
    target.birdListView = finder.castView(view, R.id.bird_result_list, "field 'birdListView'");
  }

  @Override
  public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.birdListView = null;
  }
}
