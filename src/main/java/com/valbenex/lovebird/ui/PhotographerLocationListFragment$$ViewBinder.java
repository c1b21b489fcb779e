/*
 * Binds the fragment's pull-to-refresh frame, load-more container and article list from the given
 * source by resource id, where findRequiredView fails when an id is absent and castView assigns
 * each view to its field. unbind clears the same three fields so the fragment stops holding those
 * views.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class PhotographerLocationListFragment$$ViewBinder<T extends com.valbenex.lovebird.ui.PhotographerLocationListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.equipment_load_more, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.equipment_load_more, "field 'loadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.article_list, "field 'articleListView'");
        target.articleListView = finder.castView(view, R.id.article_list, "field 'articleListView'");
    }

    @Override
    public void unbind(T target) {
        target.ptrFrameLayout = null;
        target.loadMoreListViewContainer = null;
        target.articleListView = null;
    }
}
