/*
 * Fills VideoListActivity's listView from the list_view view found in the source, and sets the
 * field back to null on unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class VideoListActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.VideoListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup is required, so a layout without list_view makes binding fail rather than
        // leave the field null.
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
