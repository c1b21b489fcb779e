/*
 * bind looks up each view by id in source and casts it to the field's type; unbind sets the same
 * fields back to null.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * Binds the three view fields of ArticleListFragment by id. A missing id makes findRequiredView fail
 * the whole binding.
 */
public class ArticleListFragment$$ViewBinder<T extends com.valbenex.lovebird.ui.ArticleListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for each id; the quoted field name goes into the error raised when
   * an id is absent or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    // The load-more container is bound from equipment_load_more, so the fragment's layout must
    // carry that id.
    view = finder.findRequiredView(source, R.id.equipment_load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.equipment_load_more, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.article_list, "field 'articleListView'");
    target.articleListView = finder.castView(view, R.id.article_list, "field 'articleListView'");
  }

  /**
   * Clears exactly the three fields that bind set, so the fragment keeps no references to those
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
    target.articleListView = null;
  }
}
