/*
 * Builds the main screen as a FragmentTabHost with one tab per MainTabEnum value, each shown by an
 * icon indicator with an optional title, plus a hidden unread badge on the PROFILE indicator.
 * onCreate also starts the global config request, the unread count request, a background mapping
 * whose result is handled on the main thread, the push alias for a logged-in user and the version
 * check. The start tab comes from the "startIdx" extra, both at creation and when the activity is
 * reused through onNewIntent, and EventBus events refresh or clear the badge.
 */
package com.valbenex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.ids.MainTabEnum;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.MessageCountInfo;
import com.ssqp.lobby.R;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页面：底部选项卡 发现 / 社区 / 发布 / 查鸟 / 鸟窝
 */
public class MainActivity extends BaseActivity {

    public static final String EXTRA_START_IDX = "startIdx";

    private FragmentTabHost tabHost;
    /**
     * 鸟窝选项卡上的未读消息数
     */
    private TextView badgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (MainTabEnum tab : MainTabEnum.values()) {
            View indicator = createIndicator(tab);
            // The tag is the tab's title and its page is tab.fragmentClass, which the tab host
            // creates with no arguments.
            tabHost.addTab(tabHost.newTabSpec(tab.title).setIndicator(indicator), tab.fragmentClass, null);
            if (tab == MainTabEnum.RELEASE) {
                // Set after addTab, so this listener takes the place of the tab widget's own click
                // handling for the RELEASE and PROFILE indicators.
                indicator.setOnClickListener(new WriteArticleClickListener(this));
            } else if (tab == MainTabEnum.PROFILE) {
                indicator.setOnClickListener(new MeTabClickListener(this));
            }
        }
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        // A missing extra gives 0; selectTab maps invalid values to DISCOVERY.
        selectTab(getIntent().getIntExtra(EXTRA_START_IDX, 0));

        RetrofitUtil.applySchedulers(DataController.getNetworkService().configGlobal(), this).subscribe(new ConfigSubscriber(this));
        loadMessageCount();
        // The mapping runs on the io scheduler, and MainStringAction receives its result on the
        // main thread.
        Observable.just(0).map(new IntegerToStringFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainStringAction(this));
        if (UserInfo.isLogin()) {
            PushAgent.getInstance(this).setAlias(UserInfo.getUserId(), "uid", new MainAliasTrackCallback(this));
        }
        checkNewVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras; the tab changes only when the
        // extra is present.
        setIntent(intent);
        if (intent.hasExtra(EXTRA_START_IDX)) {
            selectTab(intent.getIntExtra(EXTRA_START_IDX, 0));
        }
    }

    private View createIndicator(MainTabEnum tab) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(this);
        icon.setImageResource(tab.iconRes);
        item.addView(icon);
        if (!TextUtils.isEmpty(tab.title)) {
            TextView title = new TextView(this);
            title.setText(tab.title);
            title.setGravity(Gravity.CENTER);
            item.addView(title);
        }
        if (tab == MainTabEnum.PROFILE) {
            // The badge exists only on the PROFILE indicator; updateMessageBadge and hideRedDot
            // rely on it having been created in onCreate.
            badgeView = new TextView(this);
            badgeView.setBackgroundResource(R.drawable.red_dot);
            badgeView.setTextColor(getResources().getColor(R.color.white));
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setVisibility(View.GONE);
            item.addView(badgeView);
        }
        return item;
    }

    void selectTab(int index) {
        // RELEASE is never selected as a page, and any index outside the enum, such as -1 or
        // values().length, also falls back to DISCOVERY.
        if (index == MainTabEnum.RELEASE.ordinal() || index < 0 || index >= MainTabEnum.values().length) {
            index = MainTabEnum.DISCOVERY.ordinal();
        }
        tabHost.setCurrentTab(index);
    }

    private void loadMessageCount() {
        if (UserInfo.isLogin()) {
            RetrofitUtil.applySchedulers(DataController.getNetworkService().getMessageCount("zhanwei"), this)
                    .subscribe(new MessageCountSubscriber(this));
        }
    }

    public void updateMessageBadge(MessageCountInfo info) {
        int count = 0;
        // A null info or an empty allNum counts as 0. For example, allNum "3" shows "3" on the
        // badge, while "0" hides it.
        if (info != null && !TextUtils.isEmpty(info.allNum)) {
            count = Integer.parseInt(info.allNum);
        }
        if (count > 0) {
            badgeView.setText(String.valueOf(count));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            hideRedDot();
        }
    }

    public void hideRedDot() {
        badgeView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 101 sets the push alias to the current user id and reloads the count; 103 hides the
        // badge and returns to DISCOVERY.
        if (event.code == 101) {
            PushAgent.getInstance(this).setAlias(UserInfo.getUserId(), "uid", new MainTagTrackCallback(this));
            loadMessageCount();
        } else if (event.code == 103) {
            hideRedDot();
            selectTab(MainTabEnum.DISCOVERY.ordinal());
        }
    }
}
