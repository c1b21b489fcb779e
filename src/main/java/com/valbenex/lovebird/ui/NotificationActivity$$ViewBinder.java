/*
 * Binds the notification screen's ten views. There are five rows (system, comment, follow, like,
 * letter), and each has a clickable FrameLayout and a TextView for its count badge. bind looks up
 * each view by id in the source and casts it to its field type. unbind sets all ten fields to
 * null. Every view is required, so a layout without any one of these ids makes bind fail and name
 * the missing field.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class NotificationActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each row is bound as a pair: the container first, then its count text.
    target.systemFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.notification_system_fl, "field 'systemFL'"), R.id.notification_system_fl, "field 'systemFL'");
    target.systemCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_system_count, "field 'systemCountTV'"), R.id.notification_system_count, "field 'systemCountTV'");
    target.commentFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.notification_comment_fl, "field 'commentFL'"), R.id.notification_comment_fl, "field 'commentFL'");
    target.commentCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_comment_count, "field 'commentCountTV'"), R.id.notification_comment_count, "field 'commentCountTV'");
    target.followFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.notification_follow_fl, "field 'followFL'"), R.id.notification_follow_fl, "field 'followFL'");
    target.followCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_follow_count, "field 'followCountTV'"), R.id.notification_follow_count, "field 'followCountTV'");
    target.likeFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.notification_like_fl, "field 'likeFL'"), R.id.notification_like_fl, "field 'likeFL'");
    target.likeCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_like_count, "field 'likeCountTV'"), R.id.notification_like_count, "field 'likeCountTV'");
    target.letterFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.notification_letter_fl, "field 'letterFL'"), R.id.notification_letter_fl, "field 'letterFL'");
    target.letterCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_letter_count, "field 'letterCountTV'"), R.id.notification_letter_count, "field 'letterCountTV'");
  }

  /**
   * Clears the fields in the same order bind set them.
   */
  @Override public void unbind(T target) {
    target.systemFL = null;
    target.systemCountTV = null;
    target.commentFL = null;
    target.commentCountTV = null;
    target.followFL = null;
    target.followCountTV = null;
    target.likeFL = null;
    target.likeCountTV = null;
    target.letterFL = null;
    target.letterCountTV = null;
  }
}
