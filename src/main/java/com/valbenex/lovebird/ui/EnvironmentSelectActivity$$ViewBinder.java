/*
 * Copies the grid view with id environment_gv into the activity's environmentGV field on bind, and
 * clears that field on unbind so the activity stops holding the view.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class EnvironmentSelectActivity$$ViewBinder<T extends EnvironmentSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.environment_gv, "field 'environmentGV'");
    target.environmentGV = finder.castView(view, R.id.environment_gv, "field 'environmentGV'");
  }

  @Override
  public void unbind(T target) {
    target.environmentGV = null;
  }
}
