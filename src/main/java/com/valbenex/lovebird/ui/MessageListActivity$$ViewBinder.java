/*
 * Wires the message list screen's three views into the activity's fields. bind looks up each view
 * by resource id in the given source, casts it to the field's type and stores it. unbind sets the
 * same three fields back to null. If a required id is not found, ButterKnife raises an error whose
 * message names the field, such as "field 'listView'".
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageListActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The id is passed again to castView so that a cast failure can name both the id and the
    // field.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.ptrFrameLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'"), R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.load_more, "field 'loadMoreListViewContainer'"), R.id.load_more, "field 'loadMoreListViewContainer'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
