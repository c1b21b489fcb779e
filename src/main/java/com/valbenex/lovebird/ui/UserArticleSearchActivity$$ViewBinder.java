/*
 * Copies the four views of the search screen into the activity's package-visible fields when bind
 * runs, and clears them again in unbind. Each field goes through the same two steps: find the view
 * by its id in the source, then cast it to the field's type.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * Binds the search field, button and result list of activity_user_article_search;
 * findRequiredView fails when the layout lacks one of the ids.
 */
public class UserArticleSearchActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.UserArticleSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast with the same id and a description naming the target field,
   * so the finder's message on failure says which field could not be filled. All four fields must
   * resolve for bind to complete.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchET'");
    target.searchET = finder.<EditText>castView(view, R.id.search_et, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    target.searchBtn = finder.<TextView>castView(view, R.id.search_btn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.search_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.<LoadMoreListViewContainer>castView(view, R.id.load_more, "field 'loadMoreListViewContainer'");
  }

  /**
   * Nulls all four fields, so the activity keeps no view references after unbinding; bind has to
   * run again before any of them are used.
   */
  @Override public void unbind(T target) {
    target.searchET = null;
    target.searchBtn = null;
    target.listView = null;
    target.loadMoreListViewContainer = null;
  }
}
