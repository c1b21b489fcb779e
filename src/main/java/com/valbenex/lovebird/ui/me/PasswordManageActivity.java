package com.valbenex.lovebird.ui.me;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;

/**
 * Shows the password management layout under the title "密码管理"; it registers no listeners of its
 * own.
 */
public class PasswordManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manage);
        ButterKnife.bind(this);

        setActivityTitle("密码管理");
    }
}
