/*
 * Generated ButterKnife binder for PhoneVerifyActivity. bind finds each of the five required views
 * in source, casts it and assigns it to the target's field, and unbind sets them back to null. Any
 * id missing from the layout makes bind fail at once, naming the quoted field in the error.
 */
package com.valbenex.lovebird.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class PhoneVerifyActivity$$ViewBinder<T extends PhoneVerifyActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_protocol, "field 'protocolTV'");
    target.protocolTV = finder.castView(view, R.id.login_protocol, "field 'protocolTV'");
    // The register button is cast to TextView because that is the declared type of registerBtn.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.btn_register, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.edt_register_phone, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.edt_register_phone, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.edt_register_verify_code, "field 'verifyEdt'");
    target.verifyEdt = finder.castView(view, R.id.edt_register_verify_code, "field 'verifyEdt'");
    view = finder.findRequiredView(source, R.id.tv_get_register_verify_code, "field 'verifyTv'");
    target.verifyTv = finder.castView(view, R.id.tv_get_register_verify_code, "field 'verifyTv'");
  }

  @Override public void unbind(T target) {
    target.protocolTV = null;
    target.registerBtn = null;
    target.phoneEdt = null;
    target.verifyEdt = null;
    target.verifyTv = null;
  }
}
