/*
 * Attaches the comment-list screen's five views to the activity's fields and clears them again.
 * bind looks up each view by its layout id in the source and casts it to the field's type. unbind
 * sets the same five fields back to null, so the activity stops holding the views.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BirdArticleCommentListActivity$$ViewBinder<T extends BirdArticleCommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the source, the finder fails with a message
   * naming the field, so a layout that lacks any of these five ids cannot be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'"), R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'"), R.id.load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.comment_list, "field 'commentListView'"), R.id.comment_list, "field 'commentListView'");
    target.commentListView = (ListView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.comment_input, "field 'commentInputET'"), R.id.comment_input, "field 'commentInputET'");
    target.commentInputET = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.comment_publish, "field 'commentPublishBtn'"), R.id.comment_publish, "field 'commentPublishBtn'");
    target.commentPublishBtn = (TextView) view;
  }

  /**
   * Clears exactly the fields that bind set, so a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
    target.commentListView = null;
    target.commentInputET = null;
    target.commentPublishBtn = null;
  }
}
