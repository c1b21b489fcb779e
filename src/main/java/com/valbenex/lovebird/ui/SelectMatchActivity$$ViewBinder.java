/*
 * Binds the two views SelectMatchActivity needs from its layout into its package-visible fields
 * and clears them on unbind. findRequiredView rejects a missing id using the given field
 * description, so the layout must hold both ids.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SelectMatchActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.SelectMatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.match_list, "field 'matchListView'");
    target.matchListView = finder.castView(view, R.id.match_list, "field 'matchListView'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.matchListView = null;
  }
}
