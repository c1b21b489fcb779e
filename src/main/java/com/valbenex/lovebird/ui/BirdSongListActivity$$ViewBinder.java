/*
 * Assigns the song list view of a BirdSongListActivity from R.id.list_view on bind and sets it
 * back to null on unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * Binds listView; findRequiredView fails when activity_bird_song_list lacks R.id.list_view.
 */
public class BirdSongListActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.BirdSongListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    // castView fails when the view with that id is not a ListView.
    target.listView = finder.<ListView>castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
