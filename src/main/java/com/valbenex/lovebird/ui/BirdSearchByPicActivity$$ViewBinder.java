/*
 * Fills three view fields of BirdSearchByPicActivity in bind, each through a find step followed by
 * a typed cast step. unbind empties the same fields so no view reference outlives the binding.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * Binds the photo preview, the pick button and the result list of activity_bird_search_by_pic;
 * findRequiredView fails when the layout lacks one of the ids.
 */
public class BirdSearchByPicActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.BirdSearchByPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bird_search_pic_img, "field 'photoIV'");
    target.photoIV = finder.<ImageView>castView(view, R.id.bird_search_pic_img, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.bird_search_pic_btn, "field 'pickBtn'");
    // The pick button is only cast to TextView, so any TextView subclass, such as a Button, passes
    // the cast.
    target.pickBtn = finder.<TextView>castView(view, R.id.bird_search_pic_btn, "field 'pickBtn'");
    view = finder.findRequiredView(source, R.id.bird_result_list, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.bird_result_list, "field 'listView'");
  }

  /**
   * unbind clears exactly the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.photoIV = null;
    target.pickBtn = null;
    target.listView = null;
  }
}
