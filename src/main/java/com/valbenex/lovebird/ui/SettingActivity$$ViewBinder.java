/*
 * Wires the settings screen's fourteen views into the target activity's fields and clears them
 * again. bind finds each view by its resource id in the given source, casts it to the field's type
 * and stores it on the target. unbind sets the same fourteen fields back to null. The quoted text
 * passed with each lookup names the field, so ButterKnife can report a missing view or a wrong
 * type against that field.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the local view: the first line finds the view and the second casts
   * it into one field. Because every lookup is required, a layout without one of these ids stops
   * the binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_user_info, "field 'userInfoFL'");
    target.userInfoFL = finder.castView(view, R.id.setting_user_info, "field 'userInfoFL'");
    view = finder.findRequiredView(source, R.id.user_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.user_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTV'");
    target.userNameTV = finder.castView(view, R.id.user_name_tv, "field 'userNameTV'");
    view = finder.findRequiredView(source, R.id.setting_qr_code, "field 'qrCodeFL'");
    target.qrCodeFL = finder.castView(view, R.id.setting_qr_code, "field 'qrCodeFL'");
    view = finder.findRequiredView(source, R.id.setting_third_bind, "field 'thirdBindFL'");
    target.thirdBindFL = finder.castView(view, R.id.setting_third_bind, "field 'thirdBindFL'");
    // The three push switches are cast to the SwitchButton type declared on the fields, so a plain
    // widget with the same id would fail the cast.
    view = finder.findRequiredView(source, R.id.setting_system_push_switch, "field 'systemPushSwitch'");
    target.systemPushSwitch = finder.castView(view, R.id.setting_system_push_switch, "field 'systemPushSwitch'");
    view = finder.findRequiredView(source, R.id.setting_comment_push_switch, "field 'commentPushSwitch'");
    target.commentPushSwitch = finder.castView(view, R.id.setting_comment_push_switch, "field 'commentPushSwitch'");
    view = finder.findRequiredView(source, R.id.setting_follow_push_switch, "field 'followPushSwitch'");
    target.followPushSwitch = finder.castView(view, R.id.setting_follow_push_switch, "field 'followPushSwitch'");
    view = finder.findRequiredView(source, R.id.setting_clear_cache, "field 'clearCacheFL'");
    target.clearCacheFL = finder.castView(view, R.id.setting_clear_cache, "field 'clearCacheFL'");
    // The cache size label is bound as its own field because the activity both rewrites its text
    // and listens for taps on it.
    view = finder.findRequiredView(source, R.id.setting_cache_size, "field 'cacheSizeTV'");
    target.cacheSizeTV = finder.castView(view, R.id.setting_cache_size, "field 'cacheSizeTV'");
    view = finder.findRequiredView(source, R.id.setting_about_us, "field 'aboutUsFL'");
    target.aboutUsFL = finder.castView(view, R.id.setting_about_us, "field 'aboutUsFL'");
    view = finder.findRequiredView(source, R.id.setting_help, "field 'helpFL'");
    target.helpFL = finder.castView(view, R.id.setting_help, "field 'helpFL'");
    view = finder.findRequiredView(source, R.id.setting_feedback, "field 'feedbackFL'");
    target.feedbackFL = finder.castView(view, R.id.setting_feedback, "field 'feedbackFL'");
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'logoutBtn'");
    target.logoutBtn = finder.castView(view, R.id.setting_logout, "field 'logoutBtn'");
  }

  /**
   * Only the fields that bind set are cleared here, and no lookup happens, so after unbinding the
   * target no longer holds references to these views.
   */
  @Override public void unbind(T target) {
    target.userInfoFL = null;
    target.headIV = null;
    target.userNameTV = null;
    target.qrCodeFL = null;
    target.thirdBindFL = null;
    target.systemPushSwitch = null;
    target.commentPushSwitch = null;
    target.followPushSwitch = null;
    target.clearCacheFL = null;
    target.cacheSizeTV = null;
    target.aboutUsFL = null;
    target.helpFL = null;
    target.feedbackFL = null;
    target.logoutBtn = null;
  }
}
