/*
 * Fills the grid and next-button fields of a BirdSearchShapeActivity from its layout by id,
 * casting each to the field's type. unbind sets both fields back to null.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class BirdSearchShapeActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.BirdSearchShapeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when an id is missing.
    view = finder.findRequiredView(source, R.id.bird_shape_gv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.bird_shape_gv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next, "field 'nextBtn'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.nextBtn = null;
  }
}
