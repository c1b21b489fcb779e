/*
 * Binds SelectLocationActivity's map view and address label by their ids in
 * activity_select_location. unbind nulls both fields again.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.valbenex.lovebird.R;

/**
 * Binds the map and the address label of activity_select_location; findRequiredView fails when the
 * layout lacks one of the ids.
 */
public class SelectLocationActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.SelectLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The map must be a MapView and the label a TextView, or castView fails with the field named in
   * the string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_location_map, "field 'mMapView'");
    target.mMapView = finder.<MapView>castView(view, R.id.select_location_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.select_location_address, "field 'addressTV'");
    target.addressTV = finder.<TextView>castView(view, R.id.select_location_address, "field 'addressTV'");
  }

  /**
   * Clears both fields, so the target no longer holds the map or the label.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.addressTV = null;
  }
}
