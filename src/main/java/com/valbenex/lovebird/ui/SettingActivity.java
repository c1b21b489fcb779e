/*
 * Shows the user's settings and lets the user edit them: the profile row, three push-notification
 * switches, the cache size with a clear action, help links and logout. onCreate binds the views,
 * reads a PersonInfo from the launching intent under "extra_person_info", fills the views through
 * setData and only then attaches listeners. onClick routes each tapped view by its id to another
 * screen, a URL, the cache-clearing flow or logout. A change to any switch sends the state of all
 * three switches together through pushSetting. An incoming MessageEvent with code 104 reloads
 * PersonInfo from the server and fills the views again.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.ArticleEditorUtil;
import com.valbenex.common.util.CacheUtil;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.SwitchButton;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.PersonInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.me.PasswordManageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.setting_user_info)
    FrameLayout userInfoFL;//用户信息
    @Bind(R.id.user_head_iv)
    ImageView headIV;//头像
    @Bind(R.id.user_name_tv)
    TextView userNameTV;//用户名
    @Bind(R.id.setting_qr_code)
    FrameLayout qrCodeFL;//二维码
    @Bind(R.id.setting_third_bind)
    FrameLayout thirdBindFL;//第三方绑定
    @Bind(R.id.setting_system_push_switch)
    SwitchButton systemPushSwitch;//消息推送开关
    @Bind(R.id.setting_comment_push_switch)
    SwitchButton commentPushSwitch;//评论推送开关
    @Bind(R.id.setting_follow_push_switch)
    SwitchButton followPushSwitch;//关注推送开关
    @Bind(R.id.setting_clear_cache)
    FrameLayout clearCacheFL;//清理缓存
    @Bind(R.id.setting_cache_size)
    TextView cacheSizeTV;//缓存大小
    @Bind(R.id.setting_about_us)
    FrameLayout aboutUsFL;//关于我们
    @Bind(R.id.setting_help)
    FrameLayout helpFL;//帮助
    @Bind(R.id.setting_feedback)
    FrameLayout feedbackFL;//意见反馈
    @Bind(R.id.setting_logout)
    TextView logoutBtn;//登出

    /**
     * Comes from the intent extra and is later replaced by getUserInfo. It is null when the intent
     * carries no such extra, and setData checks for that.
     */
    PersonInfo personInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setActivityTitle("设置");
        // Binding must happen before setData, which writes into the bound fields.
        ButterKnife.bind(this);
        personInfo = (PersonInfo) getIntent().getSerializableExtra("extra_person_info");
        // setData runs before setViewListener, so setting the switches' starting states does not
        // send a push-setting request.
        setData();
        setViewListener();
    }

    /**
     * Fills the head image, name and the three switches only when personInfo exists, but refreshes
     * the cache size label on every call. A switch is on only when its value is exactly 1, so
     * values of 0 or 2 both leave it off.
     */
    final void setData() {
        if (personInfo != null) {
            ImageLoader.getInstance().displayImage(personInfo.head, headIV, ImageOptions.avatarOptions);
            userNameTV.setText(personInfo.username);
            systemPushSwitch.setChecked(personInfo.system == 1);
            followPushSwitch.setChecked(personInfo.follow == 1);
            commentPushSwitch.setChecked(personInfo.comment == 1);
        }
        cacheSizeTV.setText(CacheUtil.getCacheSize(this));
    }

    private void setViewListener() {
        userInfoFL.setOnClickListener(this);
        qrCodeFL.setOnClickListener(this);
        thirdBindFL.setOnClickListener(this);
        clearCacheFL.setOnClickListener(this);
        aboutUsFL.setOnClickListener(this);
        helpFL.setOnClickListener(this);
        feedbackFL.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        cacheSizeTV.setOnClickListener(this);
        // These two rows are not bound fields, so they are looked up here directly by id.
        findViewById(R.id.setting_sign_plan).setOnClickListener(this);
        findViewById(R.id.setting_password_manage).setOnClickListener(this);
        //系统推送开关开关
        systemPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSetting();
            }
        });
        //评论推送
        commentPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSetting();
            }
        });
        followPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSetting();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_user_info://用户信息
                // Passes the current personInfo along, which is null if none was received or
                // loaded.
                startActivity(new Intent(this, SupplementPersonInfoActivity.class)
                        .putExtra("extra_person_info", personInfo));
                break;
            case R.id.setting_qr_code://二维码
                startActivity(new Intent(this, QrCodeActivity.class)
                        .putExtra("extra_person_info", personInfo));
                break;
            case R.id.setting_third_bind://第三方绑定
                startActivity(new Intent(this, ThirdBindActivity.class)
                        .putExtra("extra_person_info", personInfo));
                break;
            // Clearing is handled for both the row and the size label's id.
            case R.id.setting_clear_cache:
            case R.id.setting_cache_size://清理缓存
                // Asks for confirmation first and passes null as the second listener. On confirm
                // it shows a loading dialog, then clears and measures the cache away from the main
                // thread.
                showDialog("", "确定要清理缓存吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadDialog();
                        // just(1) only starts the chain and its value is ignored. map clears the
                        // cache and then returns the new size, so both the clearing and the
                        // measuring run on the io scheduler.
                        Observable.just(1).map(new Func1<Integer, String>() {
                            @Override
                            public String call(Integer integer) {
                                CacheUtil.clearCache(SettingActivity.this);
                                return CacheUtil.getCacheSize(SettingActivity.this);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        // Runs on the main thread because of observeOn, so it can
                                        // hide the loading dialog and update the label with the
                                        // new size string.
                                        hideLoadDialog();
                                        showToast("清理完成");
                                        cacheSizeTV.setText(s);
                                    }
                                });
                    }
                }, null, "确定", "取消");
                break;
            case R.id.setting_password_manage://密码管理
                startActivity(PasswordManageActivity.class);
                break;
            case R.id.setting_sign_plan://签约摄影师计划
                startActivity(SignPlanActivity.class);
                break;
            case R.id.setting_about_us://关于我们
                // The three link rows open URLs read from personInfo's fields.
                ArticleEditorUtil.openUrl(this, personInfo.aboutUrl);
                break;
            case R.id.setting_help://帮助
                ArticleEditorUtil.openUrl(this, personInfo.helpUrl);
                break;
            case R.id.setting_feedback://意见反馈
                ArticleEditorUtil.openUrl(this, personInfo.feedbackUrl);
                break;
            case R.id.setting_logout://退出登录
                // Logout first revokes the stored authorization for Sina, QQ and WeChat, then
                // removes this user's push alias of type "uid". The result of the alias call is
                // ignored.
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, null);
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null);
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                // getUserId is read here, before UserInfo.logout below, so the alias removed
                // belongs to the user who is logging out.
                PushAgent.getInstance(this).deleteAlias(UserInfo.getUserId(), "uid", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
                UserInfo.logout();
                // Code 103 is posted after the local logout, and MainActivity is then opened at
                // tab index 0.
                EventBus.getDefault().post(new MessageEvent(103));
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("startIdx", 0));
                break;
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.code) {
            case 104:
                getUserInfo();
                break;
        }
    }

    private void getUserInfo() {
        // Requests the current user's info. A non-null response replaces personInfo and fills the
        // views again, a null response keeps the old data, and a failure is only logged.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getUserInfo(UserInfo.getUserId()), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<PersonInfo>() {
                    @Override
                    public void onResponse(PersonInfo response) {
                        if (response != null) {
                            personInfo = response;
                            // The listeners are attached by now, so any switch whose checked state
                            // changes here fires pushSetting.
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        Log.d("blog", "fail:" + message);
                    }
                });
    }

    /**
     * Turns each switch into 1 or 0. For example, system on, follow off and comment on gives
     * pushSetting(1, 0, 1) in the order system, follow, comment. The response and any failure are
     * both ignored.
     */
    final void pushSetting() {
        int system = systemPushSwitch.isChecked() ? 1 : 0;
        int follow = followPushSwitch.isChecked() ? 1 : 0;
        int comment = commentPushSwitch.isChecked() ? 1 : 0;
        RetrofitUtil.applySchedulers(DataController.getNetworkService().pushSetting(system, follow, comment), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                    @Override
                    public void onResponse(Object response) {
                    }

                    @Override
                    public void onFailure(int status, String message) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI after the base class has finished its own teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UMShareAPI, so its authorization flows
        // started from this screen receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
