/*
 * Binds the single text field SendMessageActivity needs from its layout into editText and clears
 * it on unbind. The layout must contain text_input_et, or binding rejects it.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class SendMessageActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.SendMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_input_et, "field 'editText'");
    target.editText = finder.castView(view, R.id.text_input_et, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
  }
}
