/*
 * Binds the ten ThirdBindActivity fields to their views: a clickable FrameLayout row and an
 * account TextView for each of wx, qq, weibo, phone and pfs. unbind clears all ten fields.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class ThirdBindActivity$$ViewBinder<T extends ThirdBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a view by id and then casts it to the field's declared type. A missing id
    // fails at once with the field name given in the message.
    view = finder.findRequiredView(source, R.id.third_bind_wx, "field 'wxFL'");
    target.wxFL = finder.castView(view, R.id.third_bind_wx, "field 'wxFL'");
    view = finder.findRequiredView(source, R.id.third_bind_wx_account, "field 'wxAccountTV'");
    target.wxAccountTV = finder.castView(view, R.id.third_bind_wx_account, "field 'wxAccountTV'");
    view = finder.findRequiredView(source, R.id.third_bind_qq, "field 'qqFL'");
    target.qqFL = finder.castView(view, R.id.third_bind_qq, "field 'qqFL'");
    view = finder.findRequiredView(source, R.id.third_bind_qq_account, "field 'qqAccountTV'");
    target.qqAccountTV = finder.castView(view, R.id.third_bind_qq_account, "field 'qqAccountTV'");
    view = finder.findRequiredView(source, R.id.third_bind_weibo, "field 'weiboFL'");
    target.weiboFL = finder.castView(view, R.id.third_bind_weibo, "field 'weiboFL'");
    view = finder.findRequiredView(source, R.id.third_bind_weibo_account, "field 'weiboAccountTV'");
    target.weiboAccountTV = finder.castView(view, R.id.third_bind_weibo_account, "field 'weiboAccountTV'");
    view = finder.findRequiredView(source, R.id.third_bind_phone, "field 'phoneFL'");
    target.phoneFL = finder.castView(view, R.id.third_bind_phone, "field 'phoneFL'");
    view = finder.findRequiredView(source, R.id.third_bind_phone_account, "field 'phoneAccountTV'");
    target.phoneAccountTV = finder.castView(view, R.id.third_bind_phone_account, "field 'phoneAccountTV'");
    view = finder.findRequiredView(source, R.id.third_bind_pfs, "field 'pfsFL'");
    target.pfsFL = finder.castView(view, R.id.third_bind_pfs, "field 'pfsFL'");
    view = finder.findRequiredView(source, R.id.third_bind_pfs_account, "field 'pfsAccountTV'");
    target.pfsAccountTV = finder.castView(view, R.id.third_bind_pfs_account, "field 'pfsAccountTV'");
  }

  /**
   * The fields are nulled so the activity no longer holds views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.wxFL = null;
    target.wxAccountTV = null;
    target.qqFL = null;
    target.qqAccountTV = null;
    target.weiboFL = null;
    target.weiboAccountTV = null;
    target.phoneFL = null;
    target.phoneAccountTV = null;
    target.pfsFL = null;
    target.pfsAccountTV = null;
  }
}
