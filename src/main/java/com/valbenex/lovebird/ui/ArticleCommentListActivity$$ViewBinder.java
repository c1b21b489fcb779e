/*
 * Binds the five views of ArticleCommentListActivity from their layout ids into the activity's
 * fields through the ButterKnife Finder, and clears those fields again on unbind. findRequiredView
 * fails when an id is missing from the source, and the quoted field name passed with each id is
 * used in that error. castView then converts the found view to the field's declared type.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class ArticleCommentListActivity$$ViewBinder<T extends ArticleCommentListActivity>
implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ptrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'"), R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        target.loadMoreListViewContainer = finder.castView((View) finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'"), R.id.load_more, "field 'loadMoreListViewContainer'");
        target.commentListView = finder.castView((View) finder.findRequiredView(source, R.id.comment_list, "field 'commentListView'"), R.id.comment_list, "field 'commentListView'");
        target.commentInputET = finder.castView((View) finder.findRequiredView(source, R.id.comment_input, "field 'commentInputET'"), R.id.comment_input, "field 'commentInputET'");
        target.commentPublishBtn = finder.castView((View) finder.findRequiredView(source, R.id.comment_publish, "field 'commentPublishBtn'"), R.id.comment_publish, "field 'commentPublishBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field drops the activity's references to its views, so the same five
        // fields must be listed here as in bind.
        target.ptrFrameLayout = null;
        target.loadMoreListViewContainer = null;
        target.commentListView = null;
        target.commentInputET = null;
        target.commentPublishBtn = null;
    }
}
