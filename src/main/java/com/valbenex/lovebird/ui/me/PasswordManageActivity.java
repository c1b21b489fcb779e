/*
 * Screen without state of its own: onCreate inflates the layout, sets the title and attaches a
 * single anonymous click listener. Navigation goes through BaseActivity's startActivity(Class)
 * overload rather than an Intent built here.
 */
package com.valbenex.lovebird.ui.me;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;

/**
 * Shows the password management layout under the title "密码管理"; its row 修改登录密码 opens
 * ChangeLoginPasswordActivity.
 */
public class PasswordManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manage);
        ButterKnife.bind(this);

        setActivityTitle("密码管理");
        // findViewById only works after setContentView above, and a layout lacking this id would
        // make this call throw.
        findViewById(R.id.password_manage_login_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChangeLoginPasswordActivity.class);
            }
        });
    }
}
