/*
 * Binds TextInputActivity's editText field to the view text_input_et in its layout, and clears
 * that reference again on unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class TextInputActivity$$ViewBinder<T extends TextInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error that names the field if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.text_input_et, "field 'editText'");
    target.editText = finder.castView(view, R.id.text_input_et, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
  }
}
