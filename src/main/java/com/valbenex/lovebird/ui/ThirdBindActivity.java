/*
 * Lists the third-party accounts linked to a user, with one row each for WeChat, QQ, Weibo, phone
 * and pfs. The user's PersonInfo arrives as a serializable extra, and its account values are
 * copied into the matching row labels. All five rows send their clicks to this activity's onClick,
 * which tells them apart by view id.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.PersonInfo;

/**
 * 第三方账号绑定
 */
public class ThirdBindActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.third_bind_wx)
    FrameLayout wxFL;
    @Bind(R.id.third_bind_wx_account)
    TextView wxAccountTV;
    @Bind(R.id.third_bind_qq)
    FrameLayout qqFL;
    @Bind(R.id.third_bind_qq_account)
    TextView qqAccountTV;
    @Bind(R.id.third_bind_weibo)
    FrameLayout weiboFL;
    @Bind(R.id.third_bind_weibo_account)
    TextView weiboAccountTV;
    @Bind(R.id.third_bind_phone)
    FrameLayout phoneFL;
    @Bind(R.id.third_bind_phone_account)
    TextView phoneAccountTV;
    @Bind(R.id.third_bind_pfs)
    FrameLayout pfsFL;
    @Bind(R.id.third_bind_pfs_account)
    TextView pfsAccountTV;


    /**
     * Stays null if the extra is absent, and the labels then keep their layout defaults.
     */
    private PersonInfo personInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_bind);
        setActivityTitle("绑定第三方账号");
        // Binding has to come before setViewListener and setData, because both of them use the
        // bound views.
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the key is missing, and casting null does not
        // throw.
        personInfo = (PersonInfo) getIntent().getSerializableExtra("extra_person_info");
        setViewListener();
        setData();
    }

    private void setData() {
        // Only four labels are filled from PersonInfo: wechat, qq, weibo and mobile.
        if (null != personInfo) {
            wxAccountTV.setText(personInfo.wechat);
            qqAccountTV.setText(personInfo.qq);
            weiboAccountTV.setText(personInfo.weibo);
            phoneAccountTV.setText(personInfo.mobile);

        }
    }

    private void setViewListener() {
        // Each row uses the activity as its listener, so onClick must switch on the row's id.
        wxFL.setOnClickListener(this);
        qqFL.setOnClickListener(this);
        weiboFL.setOnClickListener(this);
        phoneFL.setOnClickListener(this);
        pfsFL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.third_bind_wx:
                break;

            case R.id.third_bind_qq:
                break;

            case R.id.third_bind_weibo:
                break;

            case R.id.third_bind_phone:
                break;

            case R.id.third_bind_pfs:
                break;
        }
    }
}
