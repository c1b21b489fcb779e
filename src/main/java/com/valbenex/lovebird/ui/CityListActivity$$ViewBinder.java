/*
 * Fills CityListActivity's listView from the view with id list_view in the source, failing if that
 * view is absent. unbind sets the field back to null.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class CityListActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.CityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
