/*
 * Binds SupplementPersonInfoActivity's seven profile rows by their ids in
 * activity_supplement_person_info. Birthday, region, organization and gender are SettingMenuView
 * rows; weibo, wechat and QQ are EditMenuView rows. unbind nulls all seven fields.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.common.widget.EditMenuView;
import com.valbenex.common.widget.SettingMenuView;
import com.valbenex.lovebird.R;

/**
 * Binds the seven rows of activity_supplement_person_info; findRequiredView fails when the layout
 * lacks one of the ids, castView when a row is not the field's view class.
 */
public class SupplementPersonInfoActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.SupplementPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each row and casts it to its field's class in field order. A missing id or a wrong
   * class fails at bind time, with the field named in the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supplement_birthday, "field 'birthdayView'");
    target.birthdayView = finder.<SettingMenuView>castView(view, R.id.supplement_birthday, "field 'birthdayView'");
    view = finder.findRequiredView(source, R.id.supplement_region, "field 'regionView'");
    target.regionView = finder.<SettingMenuView>castView(view, R.id.supplement_region, "field 'regionView'");
    view = finder.findRequiredView(source, R.id.supplement_weibo, "field 'weiboView'");
    target.weiboView = finder.<EditMenuView>castView(view, R.id.supplement_weibo, "field 'weiboView'");
    view = finder.findRequiredView(source, R.id.supplement_wechat, "field 'wechatView'");
    target.wechatView = finder.<EditMenuView>castView(view, R.id.supplement_wechat, "field 'wechatView'");
    view = finder.findRequiredView(source, R.id.supplement_qq, "field 'qqView'");
    target.qqView = finder.<EditMenuView>castView(view, R.id.supplement_qq, "field 'qqView'");
    view = finder.findRequiredView(source, R.id.supplement_organization, "field 'organizationView'");
    target.organizationView = finder.<SettingMenuView>castView(view, R.id.supplement_organization, "field 'organizationView'");
    view = finder.findRequiredView(source, R.id.supplement_gender, "field 'genderView'");
    target.genderView = finder.<SettingMenuView>castView(view, R.id.supplement_gender, "field 'genderView'");
  }

  /**
   * Drops all seven row references, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.birthdayView = null;
    target.regionView = null;
    target.weiboView = null;
    target.wechatView = null;
    target.qqView = null;
    target.organizationView = null;
    target.genderView = null;
  }
}
