/*
 * Generated ButterKnife binder for LoginActivity. bind finds each view by id in source through the
 * Finder, casts it and stores it in the matching package-visible field of the target, and unbind
 * sets the same eight fields back to null. bind has to run before any of those fields is touched,
 * which LoginActivity ensures by calling ButterKnife.bind(this) right after setContentView.
 */
package com.valbenex.lovebird.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the inflated layout, and the quoted
    // text names the field in that error message.
    view = finder.findRequiredView(source, R.id.login_protocol, "field 'protocolTV'");
    target.protocolTV = finder.castView(view, R.id.login_protocol, "field 'protocolTV'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.edt_phone, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'pwdEdt'");
    target.pwdEdt = finder.castView(view, R.id.edt_pwd, "field 'pwdEdt'");
    view = finder.findRequiredView(source, R.id.login_top_ll, "field 'topLL'");
    target.topLL = finder.castView(view, R.id.login_top_ll, "field 'topLL'");
    view = finder.findRequiredView(source, R.id.login_password_switch, "field 'passwordSwitch'");
    target.passwordSwitch = finder.castView(view, R.id.login_password_switch, "field 'passwordSwitch'");
    view = finder.findRequiredView(source, R.id.login_wx, "field 'wxBtn'");
    target.wxBtn = finder.castView(view, R.id.login_wx, "field 'wxBtn'");
    view = finder.findRequiredView(source, R.id.login_qq, "field 'qqBtn'");
    target.qqBtn = finder.castView(view, R.id.login_qq, "field 'qqBtn'");
    view = finder.findRequiredView(source, R.id.login_weibo, "field 'weiboBtn'");
    target.weiboBtn = finder.castView(view, R.id.login_weibo, "field 'weiboBtn'");
  }

  /**
   * Clearing every field drops the activity's references to the old view hierarchy once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.protocolTV = null;
    target.phoneEdt = null;
    target.pwdEdt = null;
    target.topLL = null;
    target.passwordSwitch = null;
    target.wxBtn = null;
    target.qqBtn = null;
    target.weiboBtn = null;
  }
}
