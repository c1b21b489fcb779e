/*
 * Binds the five views that DiscoveryFragment marks with @Bind to views found under a source, and
 * clears them again. bind looks each id up through the ButterKnife finder, casts the view to the
 * field's type, and passes the field name for error text. unbind sets the same five fields back to
 * null, so the fragment stops holding them.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.common.widget.XEditText;
import com.valbenex.lovebird.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView is used for every id, so a layout missing any of these ids fails here
     * rather than leaving a null field for later code.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ptrFrameLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'"), R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        target.headerSearchFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.header_search_fl, "field 'headerSearchFL'"), R.id.header_search_fl, "field 'headerSearchFL'");
        target.searchET = (XEditText) finder.castView((View) finder.findRequiredView(source, R.id.search_et, "field 'searchET'"), R.id.search_et, "field 'searchET'");
        target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.master_load_more, "field 'loadMoreListViewContainer'"), R.id.master_load_more, "field 'loadMoreListViewContainer'");
        target.articleListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.article_list, "field 'articleListView'"), R.id.article_list, "field 'articleListView'");
    }

    /**
     * This must null exactly the fields that bind assigns, so a field added to bind needs a
     * matching line here.
     */
    @Override
    public void unbind(T target) {
        target.ptrFrameLayout = null;
        target.headerSearchFL = null;
        target.searchET = null;
        target.loadMoreListViewContainer = null;
        target.articleListView = null;
    }
}
