/*
 * Looks up video_view and back_btn in the source, casts them into VideoPlayActivity's videoView
 * and backBtn fields, and nulls both fields on unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class VideoPlayActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
		target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
		// Both views are required, so a layout missing either id stops binding at that lookup.
		view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
		target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
	}

	@Override
	public void unbind(T target) {
		target.videoView = null;
		target.backBtn = null;
	}
}
