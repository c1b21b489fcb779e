/*
 * Copies each view that HomeFragment needs out of an inflated layout into the fragment's
 * package-visible fields, and clears them again. bind pairs every field with one layout id:
 * findRequiredView looks the view up in source, and castView converts it to the field's declared
 * type. The quoted field name describes the failure if either step fails. unbind sets the same 35
 * fields back to null, so the fragment no longer holds those views. Both methods must stay in step
 * with the @Bind annotations and field types in HomeFragment.
 */
package com.valbenex.lovebird;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type bound lets one binder serve HomeFragment or any subclass, since it only touches fields
 * declared in HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends com.valbenex.lovebird.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * HomeFragment passes rootView to ButterKnife.bind, so source is the fragment's root view, and
   * the finder decides how ids are looked up in it. Every lookup is required: a layout missing any
   * of these ids makes bind throw rather than leave a field null, and fields assigned before the
   * failing pair stay set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is read only by the cast on the
    // following line.
    View view;
    // Example of the pattern: R.id.pull_to_refresh must exist in source, and the view found must
    // be a PtrClassicFrameLayout, the type of ptrFrameLayout, or castView fails naming
    // 'ptrFrameLayout'.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.pull_to_refresh, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.mine_article_tv, "field 'blogTV'");
    target.blogTV = finder.castView(view, R.id.mine_article_tv, "field 'blogTV'");
    view = finder.findRequiredView(source, R.id.mine_collect_tv, "field 'collectTV'");
    target.collectTV = finder.castView(view, R.id.mine_collect_tv, "field 'collectTV'");
    view = finder.findRequiredView(source, R.id.mine_bird_tv, "field 'birdTV'");
    target.birdTV = finder.castView(view, R.id.mine_bird_tv, "field 'birdTV'");
    view = finder.findRequiredView(source, R.id.mine_picture_tv, "field 'pictureTV'");
    target.pictureTV = finder.castView(view, R.id.mine_picture_tv, "field 'pictureTV'");
    view = finder.findRequiredView(source, R.id.mine_footprint, "field 'footprintTV'");
    target.footprintTV = finder.castView(view, R.id.mine_footprint, "field 'footprintTV'");
    view = finder.findRequiredView(source, R.id.mine_draft_box, "field 'draftBoxBtn'");
    target.draftBoxBtn = finder.castView(view, R.id.mine_draft_box, "field 'draftBoxBtn'");
    view = finder.findRequiredView(source, R.id.mine_message, "field 'messageIV'");
    target.messageIV = finder.castView(view, R.id.mine_message, "field 'messageIV'");
    view = finder.findRequiredView(source, R.id.inform_red_dot, "field 'informRedDot'");
    target.informRedDot = finder.castView(view, R.id.inform_red_dot, "field 'informRedDot'");
    view = finder.findRequiredView(source, R.id.mine_forward, "field 'forwardIV'");
    target.forwardIV = finder.castView(view, R.id.mine_forward, "field 'forwardIV'");
    view = finder.findRequiredView(source, R.id.mine_setting, "field 'settingIV'");
    target.settingIV = finder.castView(view, R.id.mine_setting, "field 'settingIV'");
    view = finder.findRequiredView(source, R.id.mine_search, "field 'searchIV'");
    target.searchIV = finder.castView(view, R.id.mine_search, "field 'searchIV'");
    view = finder.findRequiredView(source, R.id.mine_head, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.mine_head, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.mine_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.mine_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.mine_follow_ll, "field 'followLL'");
    target.followLL = finder.castView(view, R.id.mine_follow_ll, "field 'followLL'");
    view = finder.findRequiredView(source, R.id.mine_follow_count_tv, "field 'followCountTV'");
    target.followCountTV = finder.castView(view, R.id.mine_follow_count_tv, "field 'followCountTV'");
    view = finder.findRequiredView(source, R.id.mine_fan_ll, "field 'fanLL'");
    target.fanLL = finder.castView(view, R.id.mine_fan_ll, "field 'fanLL'");
    view = finder.findRequiredView(source, R.id.mine_fan_count_tv, "field 'fanCountTV'");
    target.fanCountTV = finder.castView(view, R.id.mine_fan_count_tv, "field 'fanCountTV'");
    view = finder.findRequiredView(source, R.id.mine_point_ll, "field 'pointLL'");
    target.pointLL = finder.castView(view, R.id.mine_point_ll, "field 'pointLL'");
    view = finder.findRequiredView(source, R.id.mine_point_count_tv, "field 'pointCountTV'");
    target.pointCountTV = finder.castView(view, R.id.mine_point_count_tv, "field 'pointCountTV'");
    view = finder.findRequiredView(source, R.id.mine_level_name_tv, "field 'levelNameTV'");
    target.levelNameTV = finder.castView(view, R.id.mine_level_name_tv, "field 'levelNameTV'");
    view = finder.findRequiredView(source, R.id.mine_header_bg, "field 'headerBgIV'");
    target.headerBgIV = finder.castView(view, R.id.mine_header_bg, "field 'headerBgIV'");
    // Field names need not match id names: collapsed_tool_bar fills headerToolbar and
    // mine_user_name fills toolbarUserNameTV, so renaming either side means editing both strings
    // of the pair.
    view = finder.findRequiredView(source, R.id.collapsed_tool_bar, "field 'headerToolbar'");
    target.headerToolbar = finder.castView(view, R.id.collapsed_tool_bar, "field 'headerToolbar'");
    view = finder.findRequiredView(source, R.id.mine_user_name, "field 'toolbarUserNameTV'");
    target.toolbarUserNameTV = finder.castView(view, R.id.mine_user_name, "field 'toolbarUserNameTV'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    // The collapse_* views are a second set of message, red-dot, forward, setting and search
    // controls. Each is bound separately from its mine_* counterpart, so both sets must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.collapse_mine_message, "field 'collapseMessageIV'");
    target.collapseMessageIV = finder.castView(view, R.id.collapse_mine_message, "field 'collapseMessageIV'");
    view = finder.findRequiredView(source, R.id.collapse_inform_red_dot, "field 'collapseInformRedDot'");
    target.collapseInformRedDot = finder.castView(view, R.id.collapse_inform_red_dot, "field 'collapseInformRedDot'");
    view = finder.findRequiredView(source, R.id.collapse_mine_forward, "field 'collapseForwardIV'");
    target.collapseForwardIV = finder.castView(view, R.id.collapse_mine_forward, "field 'collapseForwardIV'");
    view = finder.findRequiredView(source, R.id.collapse_mine_setting, "field 'collapseSettingIV'");
    target.collapseSettingIV = finder.castView(view, R.id.collapse_mine_setting, "field 'collapseSettingIV'");
    view = finder.findRequiredView(source, R.id.collapse_mine_search, "field 'collapseSearchIV'");
    target.collapseSearchIV = finder.castView(view, R.id.collapse_mine_search, "field 'collapseSearchIV'");
    view = finder.findRequiredView(source, R.id.mine_title, "field 'userTitleTV'");
    target.userTitleTV = finder.castView(view, R.id.mine_title, "field 'userTitleTV'");
    view = finder.findRequiredView(source, R.id.mine_signature, "field 'signatureTV'");
    target.signatureTV = finder.castView(view, R.id.mine_signature, "field 'signatureTV'");
    view = finder.findRequiredView(source, R.id.mine_vip_iv, "field 'vipIV'");
    target.vipIV = finder.castView(view, R.id.mine_vip_iv, "field 'vipIV'");
    view = finder.findRequiredView(source, R.id.mine_signature_edit_btn, "field 'signatureEditBtn'");
    target.signatureEditBtn = finder.castView(view, R.id.mine_signature_edit_btn, "field 'signatureEditBtn'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order. rootView and viewPager are
   * absent because they are not filled through this class.
   */
  @Override
  public void unbind(T target) {
    // After unbind, any HomeFragment method that dereferences these fields, such as showUserInfo
    // or onOffsetChanged, throws a NullPointerException until bind runs again.
    target.ptrFrameLayout = null;
    target.appBarLayout = null;
    target.blogTV = null;
    target.collectTV = null;
    target.birdTV = null;
    target.pictureTV = null;
    target.footprintTV = null;
    target.draftBoxBtn = null;
    target.messageIV = null;
    target.informRedDot = null;
    target.forwardIV = null;
    target.settingIV = null;
    target.searchIV = null;
    target.headIV = null;
    target.nameTV = null;
    target.followLL = null;
    target.followCountTV = null;
    target.fanLL = null;
    target.fanCountTV = null;
    target.pointLL = null;
    target.pointCountTV = null;
    target.levelNameTV = null;
    target.headerBgIV = null;
    target.headerToolbar = null;
    target.toolbarUserNameTV = null;
    target.collapsingToolbarLayout = null;
    target.collapseMessageIV = null;
    target.collapseInformRedDot = null;
    target.collapseForwardIV = null;
    target.collapseSettingIV = null;
    target.collapseSearchIV = null;
    target.userTitleTV = null;
    target.signatureTV = null;
    target.vipIV = null;
    target.signatureEditBtn = null;
  }
}
