/*
 * Copies each of the six views of the password retrieval screen from the view tree into the
 * matching activity field, and clears them again on unbind. bind must run after the layout is set,
 * because every lookup goes through findRequiredView, which fails for an absent id instead of
 * returning null.
 */
package com.valbenex.lovebird.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class RetrievePasswordActivity$$ViewBinder<T extends RetrievePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView casts the found view to the field's declared type, and the string names the
        // field in the error text if the lookup or the cast fails.
        target.registerBtn = finder.castView((View) finder.findRequiredView(source, R.id.btn_retrieve_password_next, "field 'registerBtn'"), R.id.btn_retrieve_password_next, "field 'registerBtn'");
        target.phoneEdt = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_password_phone, "field 'phoneEdt'"), R.id.edt_retrieve_password_phone, "field 'phoneEdt'");
        target.verifyEdt = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_password_verify_code, "field 'verifyEdt'"), R.id.edt_retrieve_password_verify_code, "field 'verifyEdt'");
        target.verifyTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_get_retrieve_password_verify_code, "field 'verifyTv'"), R.id.tv_get_retrieve_password_verify_code, "field 'verifyTv'");
        target.pwdEdt = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_password_pwd, "field 'pwdEdt'"), R.id.edt_retrieve_password_pwd, "field 'pwdEdt'");
        target.pwdConfirmEdt = finder.castView((View) finder.findRequiredView(source, R.id.edt_retrieve_password_pwd_confirm, "field 'pwdConfirmEdt'"), R.id.edt_retrieve_password_pwd_confirm, "field 'pwdConfirmEdt'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's hold on the views once the binding is released.
        target.registerBtn = null;
        target.phoneEdt = null;
        target.verifyEdt = null;
        target.verifyTv = null;
        target.pwdEdt = null;
        target.pwdConfirmEdt = null;
    }
}
