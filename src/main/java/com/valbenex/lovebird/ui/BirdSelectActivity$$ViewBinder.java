/*
 * Connects four views of a BirdSelectActivity to its fields by id in bind, checking each against
 * its field's type, and empties the same four fields in unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * Binds the search field, button, label and list of activity_bird_select; findRequiredView fails
 * when the layout lacks one of the ids.
 */
public class BirdSelectActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.BirdSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bird_select_et, "field 'searchET'");
    // The search field must be an EditText; the button and the label only need to be TextViews.
    target.searchET = finder.<EditText>castView(view, R.id.bird_select_et, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.bird_select_btn, "field 'searchBtn'");
    target.searchBtn = finder.<TextView>castView(view, R.id.bird_select_btn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.bird_select_label, "field 'labelTV'");
    target.labelTV = finder.<TextView>castView(view, R.id.bird_select_label, "field 'labelTV'");
    view = finder.findRequiredView(source, R.id.bird_select_list, "field 'listView'");
    // A missing or mistyped view throws at the first failing id, so the fields after it stay
    // unset.
    target.listView = finder.<ListView>castView(view, R.id.bird_select_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.searchET = null;
    target.searchBtn = null;
    target.labelTV = null;
    target.listView = null;
  }
}
