/*
 * Fills each view field of a PhotoBrowseActivity from its layout by resource id, and clears the
 * same fields again. bind looks up each id in the source with findRequiredView, casts the view to
 * the field's declared type with castView, and assigns it. Each call passes a quoted field
 * description, which ButterKnife puts in the error it raises when a required view is missing or
 * has the wrong type. unbind sets the fields back to null, so bind must run before the activity
 * reads any of them.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import com.valbenex.lovebird.R;

/**
 * The bound T extends PhotoBrowseActivity, so subclasses of the activity can use the same binder.
 * The fields carry no access modifier, so this class in the same package can assign them directly.
 */
public class PhotoBrowseActivity$$ViewBinder<T extends PhotoBrowseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * finder decides how views are searched in source. When the activity calls
     * ButterKnife.bind(this), the source is the activity itself.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup and holds each found view only until its cast
        // and assignment.
        View view;
        // Every lookup is required, so a layout missing any of these twenty ids fails here, before
        // any field after it is assigned.
        view = finder.findRequiredView(source, R.id.photo_top_fl, "field 'topFL'");
        target.topFL = finder.castView(view, R.id.photo_top_fl, "field 'topFL'");
        view = finder.findRequiredView(source, R.id.photo_author_ll, "field 'authorLL'");
        target.authorLL = finder.castView(view, R.id.photo_author_ll, "field 'authorLL'");
        view = finder.findRequiredView(source, R.id.photo_author_head, "field 'authorHeadIV'");
        target.authorHeadIV = finder.castView(view, R.id.photo_author_head, "field 'authorHeadIV'");
        view = finder.findRequiredView(source, R.id.photo_author_name, "field 'authorNameTV'");
        target.authorNameTV = finder.castView(view, R.id.photo_author_name, "field 'authorNameTV'");
        view = finder.findRequiredView(source, R.id.photo_bottom_params_ll, "field 'bottomParamsLL'");
        target.bottomParamsLL = finder.castView(view, R.id.photo_bottom_params_ll, "field 'bottomParamsLL'");
        view = finder.findRequiredView(source, R.id.photo_bottom_action_fl, "field 'bottomActionFL'");
        target.bottomActionFL = finder.castView(view, R.id.photo_bottom_action_fl, "field 'bottomActionFL'");
        view = finder.findRequiredView(source, R.id.photo_close, "field 'closeBtn'");
        target.closeBtn = finder.castView(view, R.id.photo_close, "field 'closeBtn'");
        view = finder.findRequiredView(source, R.id.photo_bird_name, "field 'birdNameTV'");
        target.birdNameTV = finder.castView(view, R.id.photo_bird_name, "field 'birdNameTV'");
        view = finder.findRequiredView(source, R.id.photo_index, "field 'indexTV'");
        target.indexTV = finder.castView(view, R.id.photo_index, "field 'indexTV'");
        view = finder.findRequiredView(source, R.id.photo_share, "field 'shareBtn'");
        target.shareBtn = finder.castView(view, R.id.photo_share, "field 'shareBtn'");
        view = finder.findRequiredView(source, R.id.photo_download, "field 'downloadBtn'");
        target.downloadBtn = finder.castView(view, R.id.photo_download, "field 'downloadBtn'");
        view = finder.findRequiredView(source, R.id.photo_like, "field 'likeBtn'");
        target.likeBtn = finder.castView(view, R.id.photo_like, "field 'likeBtn'");
        // mPager is bound to R.id.pager, the same id that the activity's onClick switch matches to
        // toggle the overlays.
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.photo_exif_ll, "field 'exifLL'");
        target.exifLL = finder.castView(view, R.id.photo_exif_ll, "field 'exifLL'");
        view = finder.findRequiredView(source, R.id.photo_params_equipment, "field 'equipmentTV'");
        target.equipmentTV = finder.castView(view, R.id.photo_params_equipment, "field 'equipmentTV'");
        view = finder.findRequiredView(source, R.id.photo_params_glass, "field 'glassTV'");
        target.glassTV = finder.castView(view, R.id.photo_params_glass, "field 'glassTV'");
        view = finder.findRequiredView(source, R.id.photo_params_params, "field 'paramsTV'");
        target.paramsTV = finder.castView(view, R.id.photo_params_params, "field 'paramsTV'");
        view = finder.findRequiredView(source, R.id.exif_btn, "field 'exifBtn'");
        target.exifBtn = finder.castView(view, R.id.exif_btn, "field 'exifBtn'");
        view = finder.findRequiredView(source, R.id.photo_to_article, "field 'toArticleBtn'");
        target.toArticleBtn = finder.castView(view, R.id.photo_to_article, "field 'toArticleBtn'");
        view = finder.findRequiredView(source, R.id.photo_comment, "field 'toCommentBtn'");
        target.toCommentBtn = finder.castView(view, R.id.photo_comment, "field 'toCommentBtn'");
    }

    /**
     * Nulls the same twenty fields that bind assigns, so the activity no longer references its
     * views. Any handler that reads a field after this point sees null.
     */
    @Override public void unbind(T target) {
        target.topFL = null;
        target.authorLL = null;
        target.authorHeadIV = null;
        target.authorNameTV = null;
        target.bottomParamsLL = null;
        target.bottomActionFL = null;
        target.closeBtn = null;
        target.birdNameTV = null;
        target.indexTV = null;
        target.shareBtn = null;
        target.downloadBtn = null;
        target.likeBtn = null;
        target.mPager = null;
        target.exifLL = null;
        target.equipmentTV = null;
        target.glassTV = null;
        target.paramsTV = null;
        target.exifBtn = null;
        target.toArticleBtn = null;
        target.toCommentBtn = null;
    }
}
