/*
 * Finds each of seventeen required views in a NearByActivity's layout, casts it to its widget type
 * and stores it in the matching activity field, then sets those fields back to null on unbind. The
 * activity calls ButterKnife.bind(this) right after setContentView, so bind must finish before any
 * bound view is used. Each lookup carries a field description, which the finder puts in the
 * message it reports when an id is missing or a cast fails.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;
import com.baidu.mapapi.map.MapView;

/**
 * The bound T lets the same binder fill a NearByActivity or any subclass, since it only touches
 * fields declared on NearByActivity.
 */
public class NearByActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.NearByActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only holds the found view until it is cast and
    // assigned.
    View view;
    // findRequiredView reports a failure instead of returning null when the id is absent, so after
    // bind returns every bound field is non-null.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    // castView checks the view against the field type, MapView here, and reports a mismatch with
    // the same field description.
    target.mMapView = finder.<MapView>castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.map_edittext, "field 'keywordsView'");
    target.keywordsView = finder.<AutoCompleteTextView>castView(view, R.id.map_edittext, "field 'keywordsView'");
    view = finder.findRequiredView(source, R.id.map_search_fl, "field 'searchFL'");
    target.searchFL = finder.<FrameLayout>castView(view, R.id.map_search_fl, "field 'searchFL'");
    view = finder.findRequiredView(source, R.id.map_edittext_fl, "field 'editTextFL'");
    target.editTextFL = finder.<FrameLayout>castView(view, R.id.map_edittext_fl, "field 'editTextFL'");
    view = finder.findRequiredView(source, R.id.nearby_city_fl, "field 'cityFL'");
    target.cityFL = finder.<FrameLayout>castView(view, R.id.nearby_city_fl, "field 'cityFL'");
    view = finder.findRequiredView(source, R.id.nearby_city_name, "field 'cityNameTV'");
    target.cityNameTV = finder.<TextView>castView(view, R.id.nearby_city_name, "field 'cityNameTV'");
    view = finder.findRequiredView(source, R.id.tab_discovery, "field 'discoveryTab'");
    target.discoveryTab = finder.<LinearLayout>castView(view, R.id.tab_discovery, "field 'discoveryTab'");
    view = finder.findRequiredView(source, R.id.tab_find_bird, "field 'findBirdTab'");
    target.findBirdTab = finder.<LinearLayout>castView(view, R.id.tab_find_bird, "field 'findBirdTab'");
    view = finder.findRequiredView(source, R.id.tab_guide, "field 'guideTab'");
    target.guideTab = finder.<LinearLayout>castView(view, R.id.tab_guide, "field 'guideTab'");
    view = finder.findRequiredView(source, R.id.tab_me, "field 'meTab'");
    target.meTab = finder.<LinearLayout>castView(view, R.id.tab_me, "field 'meTab'");
    view = finder.findRequiredView(source, R.id.tab_release, "field 'releaseTab'");
    target.releaseTab = finder.<LinearLayout>castView(view, R.id.tab_release, "field 'releaseTab'");
    view = finder.findRequiredView(source, R.id.nearby_search, "field 'searchIV'");
    target.searchIV = finder.<ImageView>castView(view, R.id.nearby_search, "field 'searchIV'");
    view = finder.findRequiredView(source, R.id.nearby_inform_iv, "field 'informIV'");
    target.informIV = finder.<ImageView>castView(view, R.id.nearby_inform_iv, "field 'informIV'");
    view = finder.findRequiredView(source, R.id.nearby_inform_new_fl, "field 'informNewFL'");
    target.informNewFL = finder.<FrameLayout>castView(view, R.id.nearby_inform_new_fl, "field 'informNewFL'");
    view = finder.findRequiredView(source, R.id.nearby_inform_head, "field 'informHead'");
    target.informHead = finder.<ImageView>castView(view, R.id.nearby_inform_head, "field 'informHead'");
    view = finder.findRequiredView(source, R.id.nearby_inform_text, "field 'informTV'");
    target.informTV = finder.<TextView>castView(view, R.id.nearby_inform_text, "field 'informTV'");
    view = finder.findRequiredView(source, R.id.nearby_mine_red_dot, "field 'mineRedDot'");
    // mineRedDot is the last binding; unbind clears the fields in the same order as they are bound
    // here.
    target.mineRedDot = finder.<TextView>castView(view, R.id.nearby_mine_red_dot, "field 'mineRedDot'");
  }

  @Override
  public void unbind(T target) {
    // Unbind drops every view reference the binder set, so code that reads these fields after this
    // call sees null rather than a view of the torn-down layout.
    target.mMapView = null;
    target.keywordsView = null;
    target.searchFL = null;
    target.editTextFL = null;
    target.cityFL = null;
    target.cityNameTV = null;
    target.discoveryTab = null;
    target.findBirdTab = null;
    target.guideTab = null;
    target.meTab = null;
    target.releaseTab = null;
    target.searchIV = null;
    target.informIV = null;
    target.informNewFL = null;
    target.informHead = null;
    target.informTV = null;
    target.mineRedDot = null;
  }
}
