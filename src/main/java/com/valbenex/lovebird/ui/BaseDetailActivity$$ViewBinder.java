/*
 * Attaches views to a BaseDetailActivity instance and detaches them again. bind looks up each of
 * the sixteen fields' views by resource id in the given source, casts each view to its field's
 * type and stores it on the target. unbind sets the same sixteen fields back to null so the target
 * stops holding them.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * The type bound T lets one binder serve BaseDetailActivity and any subclass, because every field
 * it writes is declared on BaseDetailActivity.
 */
public class BaseDetailActivity$$ViewBinder<T extends BaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through two steps: finder.findRequiredView looks up the id in source, then
   * castView converts the view to the field's declared type. The quoted field name is passed along
   * only so that a failure message can name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from source, so the layout
    // must contain all sixteen ids before bind is called.
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'articleListView'");
    target.articleListView = finder.castView(view, R.id.comment_list, "field 'articleListView'");
    view = finder.findRequiredView(source, R.id.article_forward_fl, "field 'forwardFL'");
    target.forwardFL = finder.castView(view, R.id.article_forward_fl, "field 'forwardFL'");
    view = finder.findRequiredView(source, R.id.article_forward, "field 'forwardTV'");
    target.forwardTV = finder.castView(view, R.id.article_forward, "field 'forwardTV'");
    view = finder.findRequiredView(source, R.id.article_comment_fl, "field 'commentFL'");
    target.commentFL = finder.castView(view, R.id.article_comment_fl, "field 'commentFL'");
    view = finder.findRequiredView(source, R.id.article_comment, "field 'commentTV'");
    target.commentTV = finder.castView(view, R.id.article_comment, "field 'commentTV'");
    view = finder.findRequiredView(source, R.id.article_action_comment_1, "field 'commentHintTV'");
    target.commentHintTV = finder.castView(view, R.id.article_action_comment_1, "field 'commentHintTV'");
    view = finder.findRequiredView(source, R.id.article_collect_fl, "field 'collectFL'");
    target.collectFL = finder.castView(view, R.id.article_collect_fl, "field 'collectFL'");
    view = finder.findRequiredView(source, R.id.article_collect, "field 'collectTV'");
    target.collectTV = finder.castView(view, R.id.article_collect, "field 'collectTV'");
    view = finder.findRequiredView(source, R.id.article_like_fl, "field 'likeFL'");
    target.likeFL = finder.castView(view, R.id.article_like_fl, "field 'likeFL'");
    view = finder.findRequiredView(source, R.id.article_like, "field 'likeTV'");
    target.likeTV = finder.castView(view, R.id.article_like, "field 'likeTV'");
    view = finder.findRequiredView(source, R.id.article_action_ll, "field 'actionLL'");
    target.actionLL = finder.castView(view, R.id.article_action_ll, "field 'actionLL'");
    view = finder.findRequiredView(source, R.id.comment_input_fl, "field 'commentInputFL'");
    target.commentInputFL = finder.castView(view, R.id.comment_input_fl, "field 'commentInputFL'");
    view = finder.findRequiredView(source, R.id.comment_input, "field 'commentInputET'");
    target.commentInputET = finder.castView(view, R.id.comment_input, "field 'commentInputET'");
    view = finder.findRequiredView(source, R.id.comment_publish, "field 'commentPublishBtn'");
    target.commentPublishBtn = finder.castView(view, R.id.comment_publish, "field 'commentPublishBtn'");
    view = finder.findRequiredView(source, R.id.comment_template_view, "field 'commentTemplateLL'");
    target.commentTemplateLL = finder.castView(view, R.id.comment_template_view, "field 'commentTemplateLL'");
  }

  /**
   * The sixteen fields nulled here match the sixteen fields assigned in bind. Any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.articleListView = null;
    target.forwardFL = null;
    target.forwardTV = null;
    target.commentFL = null;
    target.commentTV = null;
    target.commentHintTV = null;
    target.collectFL = null;
    target.collectTV = null;
    target.likeFL = null;
    target.likeTV = null;
    target.actionLL = null;
    target.commentInputFL = null;
    target.commentInputET = null;
    target.commentPublishBtn = null;
    target.commentTemplateLL = null;
  }
}
