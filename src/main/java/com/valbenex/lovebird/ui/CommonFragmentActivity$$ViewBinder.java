/*
 * Fills CommonFragmentActivity's container field from the view with id container in the source,
 * failing if that view is absent. unbind sets the field back to null.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class CommonFragmentActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.CommonFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.container = null;
  }
}
