/*
 * Shows one user's profile, identified by the uid string from the launching intent, with a
 * collapsing header, a pager of four pages and pull-to-refresh. onCreate binds the views, builds
 * the pager and then requests the profile; when the profile arrives, updateHeadView fills the
 * header and the counts. onOffsetChanged stores the app bar's scroll offset in verticalOffset, and
 * that value both toggles the collapsed toolbar and gates pull-to-refresh. A refresh is handed to
 * whichever page is showing, and that page ends it through onRefreshComplete. Tab clicks switch
 * pages; other clicks follow the user, share, or open chat, message, search, list or footprint
 * screens, all keyed by the same uid.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.widget.MineTabItemView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.RefreshCompleteListener;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.PersonInfo;
import com.valbenex.lovebird.ui.me.BirdFragment;
import com.valbenex.lovebird.ui.me.BlogFragment;
import com.valbenex.lovebird.ui.me.FootprintActivity;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The activity is its own click, app bar offset and refresh-complete listener, so every one of
 * these events is routed through the methods below.
 */
public class UserActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, RefreshCompleteListener {

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.mine_back_btn)
    ImageView backBtn;
    @Bind(R.id.mine_forward)
    ImageView forwardIV;
    @Bind(R.id.mine_search)
    ImageView searchIV;
    @Bind(R.id.user_letter)
    TextView letterTV;
    @Bind(R.id.mine_head)
    ImageView headIV;
    @Bind(R.id.mine_name)
    TextView nameTV;
    @Bind(R.id.user_follow_tv)
    TextView followBtn;

    @Bind(R.id.mine_follow_ll)
    LinearLayout followLL;
    @Bind(R.id.mine_follow_count_tv)
    TextView followCountTV;
    @Bind(R.id.mine_fan_ll)
    LinearLayout fanLL;
    @Bind(R.id.mine_fan_count_tv)
    TextView fanCountTV;
    @Bind(R.id.mine_point_ll)
    LinearLayout pointLL;
    @Bind(R.id.mine_point_count_tv)
    TextView pointCountTV;
    @Bind(R.id.mine_level_name_tv)
    TextView levelNameTV;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.mine_article_tv)
    MineTabItemView blogTV;
    @Bind(R.id.mine_bird_tv)
    MineTabItemView birdTV;
    @Bind(R.id.mine_picture_tv)
    MineTabItemView pictureTV;
    @Bind(R.id.mine_footprint)
    MineTabItemView footprintTV;

    @Bind(R.id.mine_header_bg)
    ImageView headerBgIV;

    /**
     * Both are pixel sizes computed once in onCreate and read by onOffsetChanged to place the
     * collapse thresholds.
     */
    private int toolbarHeight;
    private int statusbarHeight;
    /**
     * The page fragments are kept as fields because setupViewPager registers listeners on them and
     * updateHeadView writes the article count into blogFragment.
     */
    private BlogFragment blogFragment;
    private BirdFragment birdFragment;
    private MatchDetailWorkFragment albumFragment;
    private EmptyFragment emptyFragment;

    @Bind(R.id.collapsed_tool_bar)
    FrameLayout headerToolbar;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.collapse_mine_back_btn)
    ImageView collapseBackBtn;
    @Bind(R.id.collapse_mine_forward)
    ImageView collapseForwardIV;
    @Bind(R.id.collapse_mine_search)
    ImageView collapseSearchIV;
    @Bind(R.id.mine_user_name)
    TextView toolbarUserNameTV;
    @Bind(R.id.mine_title)
    TextView userTitleTV;
    @Bind(R.id.mine_signature)
    TextView signatureTV;
    @Bind(R.id.mine_vip_iv)
    ImageView vipIV;

    /**
     * Read from the extra_uid intent extra, so it is null if the extra is missing; it is passed
     * unchanged to every request and every started screen.
     */
    private String uid;
    /**
     * Stays null until getUserInfo succeeds; onClick and follow check it before using it.
     */
    PersonInfo personInfo;
    InfoAdapter adapter;

    @Override
    public void errorReload() {
        super.errorReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user);
        // Must come before any use of the bound fields below, since each @Bind field is null until
        // this call.
        ButterKnife.bind(this);
        hideTitleBar();

        // From API 23 the status bar is fully transparent. On API 21 and 22 it gets a fixed
        // translucent colour instead, and below 21 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#40000000"));
        }
        // uid must be read before setupViewPager copies it into the pages' arguments bundle;
        // reading it later would give every page a null uid.
        uid = getIntent().getStringExtra("extra_uid");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // onOffsetChanged needs both heights, and it can only fire after initPullToRefresh
        // registers it, so computing them here comes first.
        statusbarHeight = CommonUtils.getStatusBarHeight(UserActivity.this);
        toolbarHeight = CommonUtils.dp2px(UserActivity.this, 50.0F);

        // The header image is 150 dp tall plus the status bar height. For example, if dp2px
        // returns 450 px and the status bar is 72 px, the image becomes 522 px tall. The cast
        // requires the parent layout to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerBgIV.getLayoutParams();
        layoutParams.height = CommonUtils.dp2px(UserActivity.this, 150.0F) + statusbarHeight;
        headerBgIV.setLayoutParams(layoutParams);

        setViewListener();
        // Marks the first tab as selected to match the pager's starting page 0.
        blogTV.setSelected(true);
        // Comes after setupViewPager because the success path calls
        // blogFragment.updateArticleCount, which needs that fragment to exist.
        getUserInfo();
        // The PtrHandler reads adapter, which setupViewPager built above.
        initPullToRefresh();
        // The header starts expanded, so the status bar starts in the same mode onOffsetChanged
        // picks for an offset of 0.
        setStatusDarkMode(false);
    }

    private void initPullToRefresh() {
        // From here verticalOffset tracks the app bar. Until the first callback it keeps its
        // default of 0, which counts as fully expanded.
        appBarLayout.addOnOffsetChangedListener(this);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags go to the ViewPager instead of starting a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            // Delegates to the page currently shown. A BaseFragment refreshes itself and ends the
            // spinner through onRefreshComplete; only the blog, bird and album pages were
            // registered for that. Any other fragment ends the refresh at once, so the spinner
            // does not stay up.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.refresh();
                } else {
                    ptrFrameLayout.refreshComplete();
                }
            }

            // A pull is allowed only when the app bar is fully expanded and the current page's
            // content is at its top. For example, with the header scrolled up 10 px the offset is
            // -10, and no pull starts.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    return verticalOffset == 0 && baseFragment.checkContentCanBePulledDown();
                } else {
                    return verticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            }
        });
    }

    /**
     * 设置事件监听
     */
    private void setViewListener() {
        blogTV.setOnClickListener(this);
        birdTV.setOnClickListener(this);
        pictureTV.setOnClickListener(this);
        footprintTV.setOnClickListener(this);
        fanLL.setOnClickListener(this);
        followLL.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        letterTV.setOnClickListener(this);
        // This view has no bound field, so it is looked up directly. If the layout lacks it,
        // findViewById returns null and this line throws NullPointerException.
        findViewById(R.id.user_write_letter).setOnClickListener(this);
        forwardIV.setOnClickListener(this);
        searchIV.setOnClickListener(this);
        collapseForwardIV.setOnClickListener(this);
        collapseSearchIV.setOnClickListener(this);
        collapseBackBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The same Bundle instance, holding extra_uid, is given to all four fragments.
        Bundle bundle = new Bundle();
        bundle.putString("extra_uid", uid);

        blogFragment = new BlogFragment();
        blogFragment.setArguments(bundle);
        birdFragment = new BirdFragment();
        birdFragment.setArguments(bundle);
        albumFragment = new MatchDetailWorkFragment();
        albumFragment.setArguments(bundle);
        emptyFragment = new EmptyFragment();
        emptyFragment.setArguments(bundle);

        // Only these three pages report back through onRefreshComplete; emptyFragment is not
        // registered.
        birdFragment.setOnRefreshCompleteListener(this);
        blogFragment.setOnRefreshCompleteListener(this);
        albumFragment.setOnRefreshCompleteListener(this);

        // Pages take positions 0 to 3 in the order they are added, and the setCurrentItem indexes
        // in onClick rely on that order.
        adapter = new InfoAdapter(getSupportFragmentManager());
        adapter.addFragment(blogFragment, "日志");
        adapter.addFragment(birdFragment, "鸟种");
        adapter.addFragment(albumFragment, "相册");
        adapter.addFragment(emptyFragment, "朋友圈");
        viewPager.setAdapter(adapter);
        // A swipe selects the page's tab as a tap on it does; the last page, 朋友圈, has no tab.
        CommonUtils.clickTabOnSwipe(viewPager, this, blogTV, birdTV, pictureTV);
        // Keeps up to two pages on each side of the current one alive, so with four pages at most
        // one is released at a time.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        // Each branch keys off the clicked view's id. The expanded and collapsed copies of back,
        // search and forward share a branch, so both headers behave alike.
        switch (v.getId()) {
            case R.id.mine_article_tv:
                viewPager.setCurrentItem(0);
                blogTV.setSelected(true);
                break;
            case R.id.mine_bird_tv:
                viewPager.setCurrentItem(1);
                birdTV.setSelected(true);
                break;
            case R.id.mine_picture_tv:
                viewPager.setCurrentItem(2);
                pictureTV.setSelected(true);
                break;
            case R.id.user_follow_tv:
                // The follow state is toggled on the server; the local flag flips only after a
                // successful response.
                follow();
                break;
            case R.id.mine_follow_ll:
                startActivity(new Intent(this, FollowListActivity.class).putExtra("extra_uid", uid));
                break;
            case R.id.mine_fan_ll:
                startActivity(new Intent(this, FanListActivity.class).putExtra("extra_uid", uid));
                break;
            case R.id.mine_back_btn:
            case R.id.collapse_mine_back_btn:
                finish();
                break;
            // Until the profile loads, the chat screen gets an empty name rather than null.
            case R.id.user_letter:
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("extra_uid", uid)
                        .putExtra("extra_text", personInfo != null ? personInfo.username : ""));
                break;
            case R.id.user_write_letter:
                startActivity(new Intent(this, SendMessageActivity.class).putExtra("extra_uid", uid));
                break;
            case R.id.mine_search:
            case R.id.collapse_mine_search:
                startActivity(new Intent(this, UserArticleSearchActivity.class)
                        .putExtra("extra_uid", uid));
                break;
            case R.id.mine_forward:
            case R.id.collapse_mine_forward:
                // Sharing needs the share fields of the loaded profile, so this tap does nothing
                // before getUserInfo succeeds.
                if (personInfo != null) {
                    ShareHelper.shareWebPage(UserActivity.this,
                            personInfo.shareUrl,
                            personInfo.shareImg,
                            personInfo.shareTitle,
                            personInfo.shareSummary);
                }
                break;
            case R.id.mine_footprint:
                startActivity(new Intent(this, FootprintActivity.class)
                        .putExtra("extra_uid", uid));
                break;
        }
    }

    private void getUserInfo() {
        // A null response is ignored and leaves the header blank; a failure is only logged, with
        // no retry and no message to the user.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getUserInfo(uid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<PersonInfo>() {
                    @Override
                    public void onResponse(PersonInfo response) {
                        if (response != null) {
                            personInfo = response;
                            updateHeadView();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Log.d("blog", "fail:" + msg);
                    }
                });
    }

    private void follow() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(uid))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> response) {
                        // Shows the first hint's message only when the list is non-empty and that
                        // message has text.
                        if (response != null && !response.isEmpty() && !TextUtils.isEmpty(response.get(0).showMessage)) {
                            showToast(response.get(0).showMessage);
                        }
                        if (personInfo != null) {
                            // 1 - isFollow turns 0 into 1 and 1 into 0, so the button flips
                            // without refetching the profile. The follow and fan counts in the
                            // header are left unchanged.
                            personInfo.isFollow = 1 - personInfo.isFollow;
                            followBtn.setText(personInfo.isFollow == 1 ? "已关注" : "+关注");
                            followBtn.setSelected(personInfo.isFollow == 1);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        showToast(msg);
                    }
                });
    }

    /*
    设置头部信息*/
    final void updateHeadView() {
        // Does nothing if no profile has loaded. Both name views are filled from the same
        // personInfo, so the expanded name and the collapsed toolbar name match.
        if (personInfo != null) {
            ImageLoader.getInstance().displayImage(personInfo.head, headIV);
            nameTV.setText(personInfo.username);
            toolbarUserNameTV.setText(personInfo.username);
            // The + "" turns each value into text before it is displayed.
            followCountTV.setText(personInfo.followNum + "");
            fanCountTV.setText(personInfo.fansNum + "");
            pointCountTV.setText(personInfo.credit + "");
            levelNameTV.setText(personInfo.honor);
            blogTV.setCount(String.valueOf(personInfo.articleNum));
            birdTV.setCount(String.valueOf(personInfo.birdspeciesNum));
            pictureTV.setCount(String.valueOf(personInfo.photographNum));
            footprintTV.setCount(String.valueOf(personInfo.footPrintNum));
            blogFragment.updateArticleCount(personInfo.articleNum);
            followBtn.setText(personInfo.isFollow == 1 ? "已关注" : "+关注");
            followBtn.setSelected(personInfo.isFollow == 1);
            // Joins the two titles with " | " only when both are present. "A" and "B" give "A |
            // B", only "A" gives "A", only "B" gives "B", and neither gives an empty string.
            String userTitle = (TextUtils.isEmpty(personInfo.title) ? "" : personInfo.title)
                    + ((TextUtils.isEmpty(personInfo.title) || TextUtils.isEmpty(personInfo.title2)) ? "" : " | ")
                    + (TextUtils.isEmpty(personInfo.title2) ? "" : personInfo.title2);
            userTitleTV.setText(userTitle);
            vipIV.setVisibility(personInfo.isVIP == 1 ? View.VISIBLE : View.GONE);
            // An empty signature shows a fixed placeholder label instead.
            signatureTV.setText(TextUtils.isEmpty(personInfo.sign) ? "个性签名：" : personInfo.sign);
        }
    }

    /**
     * The last app bar offset seen: 0 when fully expanded and negative as the bar scrolls up.
     * checkCanDoRefresh reads it.
     */
    int verticalOffset;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        // The scrim trigger is the bar height minus the status bar height; for a 522 px bar and a
        // 72 px status bar it is 450 px.
        collapsingToolbarLayout.setScrimVisibleHeightTrigger(appBarLayout.getMeasuredHeight() - statusbarHeight);
        // The collapsed toolbar appears once the bar has scrolled up by at least its height minus
        // the status bar and toolbar heights. With a 522 px bar, a 72 px status bar and a 150 px
        // toolbar, that means an offset of -300 or less.
        if (-verticalOffset >= appBarLayout.getMeasuredHeight() - statusbarHeight - toolbarHeight) {
            headerToolbar.setVisibility(View.VISIBLE);
        } else {
            headerToolbar.setVisibility(View.GONE);
        }

        // Dark mode switches on once the scroll has passed the status bar height, for example an
        // offset of -72 or less with a 72 px status bar.
        if (-verticalOffset >= statusbarHeight) {
            setStatusDarkMode(true);
        } else {
            setStatusDarkMode(false);
        }
    }

    @Override
    public void onRefreshComplete() {
        ptrFrameLayout.refreshComplete();
    }
}
