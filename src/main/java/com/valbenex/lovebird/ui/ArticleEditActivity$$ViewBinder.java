/*
 * Binds the ListView with id listview into the target activity's postListView field before the
 * activity uses it, and clears that field again on unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class ArticleEditActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.ArticleEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.listview, "field 'postListView'");
    target.postListView = finder.castView(view, R.id.listview, "field 'postListView'");
  }

  @Override public void unbind(T target) {
    target.postListView = null;
  }
}
