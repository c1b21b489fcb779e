/*
 * Connects PhotoEditActivity's two view fields to views looked up by id in the inflated layout,
 * and clears them again on unbind; ButterKnife.bind(this) in the activity drives bind.
 */
package com.valbenex.lovebird.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class PhotoEditActivity$$ViewBinder<T extends PhotoEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.photo_edit_photo_rl, "field 'photoRL'");
    target.photoRL = finder.castView(view, R.id.photo_edit_photo_rl, "field 'photoRL'");
    view = finder.findRequiredView(source, R.id.photo_edit_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo_edit_photo, "field 'photoView'");
  }

  @Override public void unbind(T target) {
    target.photoRL = null;
    target.photoView = null;
  }
}
