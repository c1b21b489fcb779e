/*
 * Wires the password screen's three input fields and its confirm button to an activity: bind looks
 * up each view by id, casts it into the matching field and attaches a click handler that calls
 * commit, and unbind clears the fields again.
 */
package com.valbenex.lovebird.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbenex.lovebird.R;

public class ChangeLoginPasswordActivity$$ViewBinder<T extends ChangeLoginPasswordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field or method description if the id is missing
        // from source, so every id must exist in the layout before bind runs.
        view = finder.findRequiredView(source, R.id.change_login_password_old_password_et, "field \'mOldPasswordET\'");
        target.mOldPasswordET = finder.castView(view, R.id.change_login_password_old_password_et, "field \'mOldPasswordET\'");
        view = finder.findRequiredView(source, R.id.change_login_password_new_password_et, "field \'mNewPasswordET\'");
        target.mNewPasswordET = finder.castView(view, R.id.change_login_password_new_password_et, "field \'mNewPasswordET\'");
        view = finder.findRequiredView(source, R.id.change_login_password_new_password_confirm_et, "field \'mNewPasswordConfirmET\'");
        target.mNewPasswordConfirmET = finder.castView(view, R.id.change_login_password_new_password_confirm_et, "field \'mNewPasswordConfirmET\'");
        view = finder.findRequiredView(source, R.id.change_login_password_ok_btn, "method \'commit\'");
        // DebouncingOnClickListener drops repeat clicks until the current one has been dispatched,
        // so rapid taps reach commit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the
        // button.
        target.mOldPasswordET = null;
        target.mNewPasswordET = null;
        target.mNewPasswordConfirmET = null;
    }
}
