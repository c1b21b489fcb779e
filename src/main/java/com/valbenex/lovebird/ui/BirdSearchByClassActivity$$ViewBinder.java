/*
 * Finds the category grid of a BirdSearchByClassActivity by id, stores it in the activity's
 * gridView field, and clears that field again on unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * Binds gridView; findRequiredView fails when activity_bird_search_by_class lacks
 * R.id.bird_class_grid.
 */
public class BirdSearchByClassActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.BirdSearchByClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bird_class_grid, "field 'gridView'");
    // castView fails when the view under R.id.bird_class_grid is not a GridView.
    target.gridView = finder.<GridView>castView(view, R.id.bird_class_grid, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
