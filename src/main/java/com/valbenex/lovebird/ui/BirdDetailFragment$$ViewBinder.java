/*
 * Connects each view field of BirdDetailFragment to a view in its inflated layout and later clears
 * those fields again. bind looks up every field's id in the source through the finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same fields back
 * to null. The fragment calls ButterKnife.bind(this, view) right after inflating, which reaches
 * this binder with the layout root as source. Every field is therefore set before the fragment
 * attaches listeners or fills data.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * Generic over T so one binder serves BirdDetailFragment and any subclass. It writes the fields
 * directly, which works because the fragment declares them without private and in this same
 * package.
 */
public class BirdDetailFragment$$ViewBinder<T extends BirdDetailFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each pair of lines finds one required view by id and then casts it. castView's return type
	 * is inferred from the field being assigned, so a layout view whose type does not match the
	 * field fails here rather than at first use. The quoted text names the field in the exception
	 * if the id is missing from the layout or the cast fails. The single local view is reused for
	 * every lookup.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The target field is the app's own Banner type, so the view with this id must be castable
		// to Banner, not just any view.
		view = finder.findRequiredView(source, R.id.bird_detail_banner, "field 'convenientBanner'");
		target.convenientBanner = finder.castView(view, R.id.bird_detail_banner, "field 'convenientBanner'");
		view = finder.findRequiredView(source, R.id.bird_name, "field 'birdNameTV'");
		target.birdNameTV = finder.castView(view, R.id.bird_name, "field 'birdNameTV'");
		view = finder.findRequiredView(source, R.id.bird_voice, "field 'birdVoiceIV'");
		target.birdVoiceIV = finder.castView(view, R.id.bird_voice, "field 'birdVoiceIV'");
		view = finder.findRequiredView(source, R.id.bird_name_pinyin, "field 'birdNamePinyinTV'");
		target.birdNamePinyinTV = finder.castView(view, R.id.bird_name_pinyin, "field 'birdNamePinyinTV'");
		view = finder.findRequiredView(source, R.id.bird_name_latin, "field 'birdNameLatinTV'");
		target.birdNameLatinTV = finder.castView(view, R.id.bird_name_latin, "field 'birdNameLatinTV'");
		view = finder.findRequiredView(source, R.id.bird_song_count, "field 'birdSongCountTV'");
		target.birdSongCountTV = finder.castView(view, R.id.bird_song_count, "field 'birdSongCountTV'");
		view = finder.findRequiredView(source, R.id.bird_song_fl, "field 'birdSongFL'");
		target.birdSongFL = finder.castView(view, R.id.bird_song_fl, "field 'birdSongFL'");
		view = finder.findRequiredView(source, R.id.bird_video_ll, "field 'birdVideoLL'");
		target.birdVideoLL = finder.castView(view, R.id.bird_video_ll, "field 'birdVideoLL'");
		view = finder.findRequiredView(source, R.id.bird_video_count, "field 'birdVideoCountTV'");
		target.birdVideoCountTV = finder.castView(view, R.id.bird_video_count, "field 'birdVideoCountTV'");
		view = finder.findRequiredView(source, R.id.bird_obs_record_fl, "field 'birdObsRecordFL'");
		target.birdObsRecordFL = finder.castView(view, R.id.bird_obs_record_fl, "field 'birdObsRecordFL'");
		// The fragment fills this widget with a user list when its photographer request succeeds.
		view = finder.findRequiredView(source, R.id.bird_detail_photo_grapher_view, "field 'photographerView'");
		target.photographerView = finder.castView(view, R.id.bird_detail_photo_grapher_view, "field 'photographerView'");
		view = finder.findRequiredView(source, R.id.bird_obs_count, "field 'birdObsCountTV'");
		target.birdObsCountTV = finder.castView(view, R.id.bird_obs_count, "field 'birdObsCountTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_class, "field 'birdClassTV'");
		target.birdClassTV = finder.castView(view, R.id.bird_detail_class, "field 'birdClassTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_alias, "field 'birdAliasTV'");
		target.birdAliasTV = finder.castView(view, R.id.bird_detail_alias, "field 'birdAliasTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_protect_cite, "field 'birdProtectCITETV'");
		target.birdProtectCITETV = finder.castView(view, R.id.bird_detail_protect_cite, "field 'birdProtectCITETV'");
		view = finder.findRequiredView(source, R.id.bird_detail_protect_iucn, "field 'birdProtectIUCNTV'");
		target.birdProtectIUCNTV = finder.castView(view, R.id.bird_detail_protect_iucn, "field 'birdProtectIUCNTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_protect_china, "field 'birdProtectChinaTV'");
		target.birdProtectChinaTV = finder.castView(view, R.id.bird_detail_protect_china, "field 'birdProtectChinaTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_describe, "field 'birdDescribeTV'");
		target.birdDescribeTV = finder.castView(view, R.id.bird_detail_describe, "field 'birdDescribeTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_voice_tv, "field 'birdVoiceTV'");
		target.birdVoiceTV = finder.castView(view, R.id.bird_detail_voice_tv, "field 'birdVoiceTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_habit_tv, "field 'birdHabbitTV'");
		target.birdHabbitTV = finder.castView(view, R.id.bird_detail_habit_tv, "field 'birdHabbitTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_bio_proper_tv, "field 'birdBioProperTV'");
		target.birdBioProperTV = finder.castView(view, R.id.bird_detail_bio_proper_tv, "field 'birdBioProperTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_po_ch_proper_tv, "field 'birdPoChProperTV'");
		target.birdPoChProperTV = finder.castView(view, R.id.bird_detail_po_ch_proper_tv, "field 'birdPoChProperTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_color, "field 'birdColorTV'");
		target.birdColorTV = finder.castView(view, R.id.bird_detail_color, "field 'birdColorTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_dis_range, "field 'birdDisRangeTV'");
		target.birdDisRangeTV = finder.castView(view, R.id.bird_detail_dis_range, "field 'birdDisRangeTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_dis_status, "field 'birdDisStatusTV'");
		target.birdDisStatusTV = finder.castView(view, R.id.bird_detail_dis_status, "field 'birdDisStatusTV'");
		view = finder.findRequiredView(source, R.id.bird_detail_dis_status_china, "field 'birdDisStatusChinaTV'");
		target.birdDisStatusChinaTV = finder.castView(view, R.id.bird_detail_dis_status_china, "field 'birdDisStatusChinaTV'");
		// The fragment resizes this image at runtime through LinearLayout.LayoutParams. Its parent
		// in the layout therefore has to be a LinearLayout as well as the view being an ImageView.
		view = finder.findRequiredView(source, R.id.bird_detail_hand_draw, "field 'birdHandDrawIV'");
		target.birdHandDrawIV = finder.castView(view, R.id.bird_detail_hand_draw, "field 'birdHandDrawIV'");
		// The containers bound from here on are the rows that the fragment hides as a whole when
		// their text is empty. Each must match its id exactly or the wrong row disappears.
		view = finder.findRequiredView(source, R.id.bird_detail_class_ll, "field 'birdClassLL'");
		target.birdClassLL = finder.castView(view, R.id.bird_detail_class_ll, "field 'birdClassLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_alias_ll, "field 'birdAliasLL'");
		target.birdAliasLL = finder.castView(view, R.id.bird_detail_alias_ll, "field 'birdAliasLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_voice_ll, "field 'birdVoiceLL'");
		target.birdVoiceLL = finder.castView(view, R.id.bird_detail_voice_ll, "field 'birdVoiceLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_habit_ll, "field 'birdHabbitLL'");
		target.birdHabbitLL = finder.castView(view, R.id.bird_detail_habit_ll, "field 'birdHabbitLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_bio_proper_ll, "field 'birdBioProperLL'");
		target.birdBioProperLL = finder.castView(view, R.id.bird_detail_bio_proper_ll, "field 'birdBioProperLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_po_ch_proper_ll, "field 'birdPoChProperLL'");
		target.birdPoChProperLL = finder.castView(view, R.id.bird_detail_po_ch_proper_ll, "field 'birdPoChProperLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_color_ll, "field 'birdColorLL'");
		target.birdColorLL = finder.castView(view, R.id.bird_detail_color_ll, "field 'birdColorLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_dis_range_ll, "field 'birdDisRangeLL'");
		target.birdDisRangeLL = finder.castView(view, R.id.bird_detail_dis_range_ll, "field 'birdDisRangeLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_dis_status_ll, "field 'birdDisStatusLL'");
		target.birdDisStatusLL = finder.castView(view, R.id.bird_detail_dis_status_ll, "field 'birdDisStatusLL'");
		view = finder.findRequiredView(source, R.id.bird_detail_dis_status_china_ll, "field 'birdDisStatusChinaLL'");
		target.birdDisStatusChinaLL = finder.castView(view, R.id.bird_detail_dis_status_china_ll, "field 'birdDisStatusChinaLL'");
		// Bound like any other view. The fragment loads the region image into it and toggles its
		// visibility, so it has to exist even when no region image is shown.
		view = finder.findRequiredView(source, R.id.photoview, "field 'photoView'");
		target.photoView = finder.castView(view, R.id.photoview, "field 'photoView'");
		view = finder.findRequiredView(source, R.id.bird_explain, "field 'explainTV'");
		target.explainTV = finder.castView(view, R.id.bird_explain, "field 'explainTV'");
		// The field named regionFL takes the view with the region _ll id and is cast to
		// LinearLayout, its declared type. The fragment shows or hides this container as a whole.
		view = finder.findRequiredView(source, R.id.bird_detail_region_ll, "field 'regionFL'");
		target.regionFL = finder.castView(view, R.id.bird_detail_region_ll, "field 'regionFL'");
		view = finder.findRequiredView(source, R.id.bird_detail_region_iv, "field 'regionIV'");
		target.regionIV = finder.castView(view, R.id.bird_detail_region_iv, "field 'regionIV'");
	}

	/**
	 * Clears the same 41 fields that bind set, in the same order, so the fragment drops its
	 * references to the old view tree. Only the fields are touched: listeners already set on those
	 * views stay on them. After this runs, any fragment code that dereferences a view field throws
	 * NullPointerException. Such code must run only between bind and unbind.
	 */
	@Override public void unbind(T target) {
		target.convenientBanner = null;
		target.birdNameTV = null;
		target.birdVoiceIV = null;
		target.birdNamePinyinTV = null;
		target.birdNameLatinTV = null;
		target.birdSongCountTV = null;
		target.birdSongFL = null;
		target.birdVideoLL = null;
		target.birdVideoCountTV = null;
		target.birdObsRecordFL = null;
		target.photographerView = null;
		target.birdObsCountTV = null;
		target.birdClassTV = null;
		target.birdAliasTV = null;
		target.birdProtectCITETV = null;
		target.birdProtectIUCNTV = null;
		target.birdProtectChinaTV = null;
		target.birdDescribeTV = null;
		target.birdVoiceTV = null;
		target.birdHabbitTV = null;
		target.birdBioProperTV = null;
		target.birdPoChProperTV = null;
		target.birdColorTV = null;
		target.birdDisRangeTV = null;
		target.birdDisStatusTV = null;
		target.birdDisStatusChinaTV = null;
		target.birdHandDrawIV = null;
		target.birdClassLL = null;
		target.birdAliasLL = null;
		target.birdVoiceLL = null;
		target.birdHabbitLL = null;
		target.birdBioProperLL = null;
		target.birdPoChProperLL = null;
		target.birdColorLL = null;
		target.birdDisRangeLL = null;
		target.birdDisStatusLL = null;
		target.birdDisStatusChinaLL = null;
		target.photoView = null;
		target.explainTV = null;
		target.regionFL = null;
		target.regionIV = null;
	}
}
