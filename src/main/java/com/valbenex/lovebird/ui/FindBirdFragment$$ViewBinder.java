/*
 * Finds the pull-to-refresh frame, the load-more grid container, the bird grid, the search header
 * frame and the search field by id in the source view, and stores them in the fragment's fields.
 * unbind nulls all five so the fragment stops referencing those views.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class FindBirdFragment$$ViewBinder<T extends FindBirdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is absent, and the quoted field name goes into the error
    // message.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    // The field named loadMoreListViewContainer is bound to find_bird_load_more, and
    // masterGridView is bound to find_bird_list.
    view = finder.findRequiredView(source, R.id.find_bird_load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.find_bird_load_more, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.find_bird_list, "field 'masterGridView'");
    target.masterGridView = finder.castView(view, R.id.find_bird_list, "field 'masterGridView'");
    view = finder.findRequiredView(source, R.id.header_search_fl, "field 'headerSearchFL'");
    target.headerSearchFL = finder.castView(view, R.id.header_search_fl, "field 'headerSearchFL'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.search_et, "field 'searchET'");
  }

  @Override
  public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
    target.masterGridView = null;
    target.headerSearchFL = null;
    target.searchET = null;
  }
}
