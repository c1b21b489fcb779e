/*
 * Looks up three views in the source by layout id, casts each to its field's type and stores it in
 * the fragment; unbind clears the same three fields.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TravelListFragment$$ViewBinder<T extends TravelListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // string only names the field in that error.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.travel_load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.travel_load_more, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.travel_list, "field 'travelListView'");
    target.travelListView = (ListView) finder.castView(view, R.id.travel_list, "field 'travelListView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references keeps the fragment from holding views it no longer shows.
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
    target.travelListView = null;
  }
}
