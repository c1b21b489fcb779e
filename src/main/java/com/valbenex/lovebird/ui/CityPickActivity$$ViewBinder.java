/*
 * Sets the province and city list fields of a CityPickActivity from their ids during bind,
 * type-checking each, and clears both fields during unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * Binds the province and city lists; findRequiredView fails when activity_city_pick lacks an id.
 */
public class CityPickActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.CityPickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_pick_province_list, "field 'provinceListView'");
    target.provinceListView = finder.<ListView>castView(view, R.id.city_pick_province_list, "field 'provinceListView'");
    view = finder.findRequiredView(source, R.id.city_pick_city_list, "field 'cityListView'");
    // castView fails when the view under R.id.city_pick_city_list is not a ListView.
    target.cityListView = finder.<ListView>castView(view, R.id.city_pick_city_list, "field 'cityListView'");
  }

  @Override public void unbind(T target) {
    // After unbind both list fields of the activity are null.
    target.provinceListView = null;
    target.cityListView = null;
  }
}
