/*
 * Shows the current user's profile page: a collapsing header with avatar, counts, titles and
 * signature, above a ViewPager of five pages chosen by tab views. inflaterContentView binds the
 * views, builds the pages, wires the listeners and starts loading. loadUserInfo, loadMessageCount
 * and saveSignature send requests through DataController and hand the results to subscriber
 * objects that receive this fragment. The personInfo field, once set, supplies the data that the
 * avatar, share, signature and setting clicks need. App bar scrolling drives the collapsed toolbar
 * and the status bar mode, and the child pages report finished refreshes back so the
 * pull-to-refresh frame can stop.
 */
package com.valbenex.lovebird;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.widget.MineTabItemView;
import com.valbenex.common.widget.UserInfoDialog;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.PersonInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.DraftListActivity;
import com.valbenex.lovebird.ui.EmptyFragment;
import com.valbenex.lovebird.ui.FanListActivity;
import com.valbenex.lovebird.ui.FollowListActivity;
import com.valbenex.lovebird.ui.MatchDetailWorkFragment;
import com.valbenex.lovebird.ui.NotificationActivity;
import com.valbenex.lovebird.ui.SettingActivity;
import com.valbenex.lovebird.ui.TextInputActivity;
import com.valbenex.lovebird.ui.UserArticleSearchActivity;
import com.valbenex.lovebird.ui.me.BirdFragment;
import com.valbenex.lovebird.ui.me.BlogFragment;
import com.valbenex.lovebird.ui.me.CollectFragment;
import com.valbenex.lovebird.ui.me.FootprintActivity;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own listener for app bar offsets, view clicks and child refresh completion, so one
 * instance owns all the header state.
 */
public class HomeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        RefreshCompleteListener {
    /**
     * Ties the signature edit started in onClick to the result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_SIGNATURE = 10;

    View rootView;
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.mine_article_tv)
    MineTabItemView blogTV;
    @Bind(R.id.mine_collect_tv)
    MineTabItemView collectTV;
    @Bind(R.id.mine_bird_tv)
    MineTabItemView birdTV;
    @Bind(R.id.mine_picture_tv)
    MineTabItemView pictureTV;
    @Bind(R.id.mine_footprint)
    MineTabItemView footprintTV;
    @Bind(R.id.mine_draft_box)
    TextView draftBoxBtn;
    @Bind(R.id.mine_message)
    ImageView messageIV;
    @Bind(R.id.inform_red_dot)
    TextView informRedDot;
    @Bind(R.id.mine_forward)
    ImageView forwardIV;
    @Bind(R.id.mine_setting)
    ImageView settingIV;
    @Bind(R.id.mine_search)
    ImageView searchIV;
    @Bind(R.id.mine_head)
    ImageView headIV;
    @Bind(R.id.mine_name)
    TextView nameTV;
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

    ViewPager viewPager;
    InfoAdapter pagerAdapter;
    @Bind(R.id.mine_level_name_tv)
    TextView levelNameTV;

    private BlogFragment blogFragment;
    private CollectFragment collectFragment;
    private MatchDetailWorkFragment matchDetailFragment;
    private EmptyFragment emptyFragment;
    private BirdFragment birdFragment;

    /**
     * Null until a profile is assigned; while it is null, onClick skips the avatar, share,
     * signature and setting actions and saveSignature sends nothing.
     */
    PersonInfo personInfo;
    @Bind(R.id.mine_header_bg)
    ImageView headerBgIV;
    @Bind(R.id.collapsed_tool_bar)
    FrameLayout headerToolbar;
    @Bind(R.id.mine_user_name)
    TextView toolbarUserNameTV;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.collapse_mine_message)
    ImageView collapseMessageIV;
    @Bind(R.id.collapse_inform_red_dot)
    TextView collapseInformRedDot;
    @Bind(R.id.collapse_mine_forward)
    ImageView collapseForwardIV;
    @Bind(R.id.collapse_mine_setting)
    ImageView collapseSettingIV;
    @Bind(R.id.collapse_mine_search)
    ImageView collapseSearchIV;

    @Bind(R.id.mine_title)
    TextView userTitleTV;
    @Bind(R.id.mine_signature)
    TextView signatureTV;
    @Bind(R.id.mine_vip_iv)
    ImageView vipIV;
    @Bind(R.id.mine_signature_edit_btn)
    TextView signatureEditBtn;

    /**
     * Pixel sizes used by the scroll thresholds. statusBarHeight and toolbarHeight are fixed at
     * inflation, while appBarHeight is re-read on every offset change.
     */
    private int statusBarHeight;
    /**
     * Last AppBarLayout offset: 0 when the header is fully expanded and negative as it collapses,
     * so -verticalOffset is the distance scrolled.
     */
    int verticalOffset;
    private int appBarHeight;
    private int toolbarHeight;

    @Override
    public void errorReload() {
        super.errorReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound field is used. setupViewPager
     * must precede loadUserInfo, because showUserInfo calls blogFragment without a null check. The
     * sizes must be read before bindScrollAndRefresh registers the offset listener that uses them.
     */
    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        hideTitle();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        toolbarHeight = CommonUtils.dp2px(getActivity(), 50.0F);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerBgIV.getLayoutParams();
        // Header height is 150dp plus the status bar height; for example, at density 3 that is
        // 450px plus a 72px status bar, giving 522px. The cast assumes the header's parent
        // supplies margin layout params.
        params.height = CommonUtils.dp2px(getActivity(), 150.0F) + statusBarHeight;
        headerBgIV.setLayoutParams(params);
        bindClickListeners();//注册点击监听
        bindScrollAndRefresh();
        // Page 0 is shown first, so its tab starts selected.
        blogTV.setSelected(true);
        loadUserInfo();
        return rootView;
    }

    /**
     * Before any scroll verticalOffset is 0, so the status bar starts non-dark unless
     * statusBarHeight is 0.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        updateStatusBarMode();
    }

    /**
     * 头部滑动距离达到状态栏高度时使用深色状态栏
     */
    private void updateStatusBarMode() {
        // With a 72px status bar, an offset of -72 or lower gives dark mode, and -71 does not.
        setStatusBarDarkMode(-verticalOffset >= statusBarHeight);
    }

    /**
     * Every listed view routes to onClick. headerToolbar has no case there, so clicks on it are
     * taken and nothing happens.
     */
    private void bindClickListeners() {
        blogTV.setOnClickListener(this);
        collectTV.setOnClickListener(this);
        birdTV.setOnClickListener(this);
        pictureTV.setOnClickListener(this);
        footprintTV.setOnClickListener(this);
        fanLL.setOnClickListener(this);
        followLL.setOnClickListener(this);
        headIV.setOnClickListener(this);
        settingIV.setOnClickListener(this);
        messageIV.setOnClickListener(this);
        forwardIV.setOnClickListener(this);
        collapseSettingIV.setOnClickListener(this);
        collapseMessageIV.setOnClickListener(this);
        collapseForwardIV.setOnClickListener(this);
        headerToolbar.setOnClickListener(this);
        draftBoxBtn.setOnClickListener(this);
        signatureEditBtn.setOnClickListener(this);
        searchIV.setOnClickListener(this);
        collapseSearchIV.setOnClickListener(this);
    }

    /**
     * The frame ignores pulls that begin as horizontal moves, so swiping the ViewPager does not
     * start a refresh. When a pull may start and what it triggers lies in HomePtrHandler, which
     * receives this fragment.
     */
    private void bindScrollAndRefresh() {
        appBarLayout.addOnOffsetChangedListener(this);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new HomePtrHandler(this));
    }

    /**
     * The order of addFragment fixes the indexes that onClick uses: 0 BlogFragment, 1
     * BirdFragment, 2 MatchDetailWorkFragment, 3 EmptyFragment, 4 CollectFragment. All pages
     * except EmptyFragment get the same Bundle holding the current user id under extra_uid, and
     * those same four report refresh completion back here.
     */
    private void setupViewPager(ViewPager viewPager) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_uid", UserInfo.getUserId());
        blogFragment = new BlogFragment();
        blogFragment.setArguments(bundle);
        collectFragment = new CollectFragment();
        collectFragment.setArguments(bundle);
        birdFragment = new BirdFragment();
        birdFragment.setArguments(bundle);
        emptyFragment=new EmptyFragment();
        matchDetailFragment = new MatchDetailWorkFragment();
        matchDetailFragment.setArguments(bundle);


        blogFragment.setOnRefreshCompleteListener(this);
        collectFragment.setOnRefreshCompleteListener(this);
        birdFragment.setOnRefreshCompleteListener(this);
        matchDetailFragment.setOnRefreshCompleteListener(this);
        pagerAdapter = new InfoAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(blogFragment, "日志");
        pagerAdapter.addFragment(birdFragment, "鸟种");
        pagerAdapter.addFragment(matchDetailFragment, "相册");
        pagerAdapter.addFragment(emptyFragment, "朋友圈");
        pagerAdapter.addFragment(collectFragment, "收藏");

        viewPager.setAdapter(pagerAdapter);
        // A swipe selects the page's tab as a tap on it does; page 3, 朋友圈, has no tab.
        CommonUtils.clickTabOnSwipe(viewPager, this, blogTV, birdTV, pictureTV, null, collectTV);
        // With five pages, a limit of 4 keeps every page in place whichever page is current.
        viewPager.setOffscreenPageLimit(4);

    }

    /**
     * Unlisted event types are ignored. 101 reloads everything through refresh, 104 reloads only
     * the profile header, and 105 refreshes only the blog page.
     */
    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 101:
                refresh();
                break;
            case 104:
                loadUserInfo();
                break;
            case 105:
                if (blogFragment != null) {
                    blogFragment.refresh();
                }
                break;
        }
    }

    /**
     * The null checks cover calls made before setupViewPager has created the pages. The blog, bird
     * and match-detail pages are re-pointed to the current user id, while the collect page is only
     * refreshed.
     */
    @Override
    public void refresh() {
        loadUserInfo();
        loadMessageCount();//加载未读消息数
        if (blogFragment != null) {//刷新每个fragment
            blogFragment.updateUid(UserInfo.getUserId());
        }
        if (birdFragment != null) {
            birdFragment.updateUid(UserInfo.getUserId());
        }
        if (collectFragment != null) {
            collectFragment.refresh();
        }
        if (matchDetailFragment !=null){
            matchDetailFragment.updateUid(UserInfo.getUserId());
        }
    }

    /**
     * onResume does not fire when a hide or show transaction toggles this fragment, which is why
     * onHiddenChanged repeats the same two loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {//碎片未被隐藏时刷新
            loadUserInfo();
            loadMessageCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //界面不可见时 键盘弹出时平移窗口
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            loadUserInfo();
            loadMessageCount();
            //界面可见时 调整窗口大小并隐藏键盘
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Page tabs set both the pager position and the tab's selected state. Actions that need
     * profile data do nothing until personInfo is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.mine_head:
                if (personInfo != null) {
                    new UserInfoDialog.UserInfoDialogBuilder().create(getActivity()).bind(personInfo).show();
                }
                break;
            case R.id.mine_follow_ll:
                startActivity(FollowListActivity.class);
                break;
            case R.id.mine_fan_ll:
                startActivity(FanListActivity.class);
                break;
            case R.id.mine_search:
            case R.id.collapse_mine_search:
                startActivity(new Intent(getActivity(), UserArticleSearchActivity.class)
                        .putExtra("extra_uid", UserInfo.getUserId()));
                break;
            case R.id.mine_forward:
            case R.id.collapse_mine_forward:
                if (personInfo != null) {
                    ShareHelper.shareWebPage(getActivity(), personInfo.shareUrl, personInfo.shareImg, personInfo.shareTitle, personInfo.shareSummary);
                }
                break;
            case R.id.mine_footprint:
                startActivity(new Intent(getActivity(), FootprintActivity.class)
                        .putExtra("extra_uid", UserInfo.getUserId()));
                break;
            // The current signature is sent as extra_text, and the edited text comes back under
            // the same key in onActivityResult.
            case R.id.mine_signature_edit_btn:
                if (personInfo != null) {
                    startActivityForResult(new Intent(getActivity(), TextInputActivity.class)
                                    .putExtra("extra_text", personInfo.sign),
                            REQUEST_CODE_SIGNATURE);
                }
                break;
            case R.id.mine_draft_box:
                startActivity(new Intent(getActivity(), DraftListActivity.class));
                break;
            // Besides opening notifications, clears both the header and the collapsed-toolbar red
            // dots.
            case R.id.mine_message:
            case R.id.collapse_mine_message:
                startActivity(NotificationActivity.class);
                informRedDot.setVisibility(View.GONE);
                collapseInformRedDot.setVisibility(View.GONE);
                // Only a MainActivity host has hideRedDot; under any other activity this step is
                // skipped.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideRedDot();
                }
                break;
            case R.id.mine_setting:
            case R.id.collapse_mine_setting:
                if (personInfo != null) {
                    startActivity(new Intent(getActivity(), SettingActivity.class)
                            .putExtra("extra_person_info", personInfo));
                }
                break;
            case R.id.mine_collect_tv:
                viewPager.setCurrentItem(4);
                collectTV.setSelected(true);
                break;
        }
    }

    /**
     * Runs on inflation, on resume, on becoming visible, in refresh and for event 104. Each call
     * starts a new request for the current user id and hands the response to a new
     * PersonInfoSubscriber that holds this fragment.
     */
    final void loadUserInfo() {
        RetrofitUtil.applySchedulers(
                DataController.getNetworkService().getUserInfo(UserInfo.getUserId()), this)
                .subscribe(new PersonInfoSubscriber(this));
    }

    private void loadMessageCount() {
        RetrofitUtil.applySchedulers(
                DataController.getNetworkService().getMessageCount("zhanwei"), this)
                .subscribe(new MessageCountSubscriber(this));
    }

    /**
     * Fills the header from one profile, with the int counts turned into text. blogFragment must
     * already exist, since it is dereferenced without a check.
     */
    void showUserInfo(PersonInfo personInfo) {
        ImageLoader.getInstance().displayImage(personInfo.head, headIV, ImageOptions.DEFAULT_OPTIONS);
        nameTV.setText(personInfo.username);
        toolbarUserNameTV.setText(personInfo.username);
        followCountTV.setText("" + personInfo.followNum);
        fanCountTV.setText("" + personInfo.fansNum);
        pointCountTV.setText("" + personInfo.credit);
        levelNameTV.setText(personInfo.honor);
        blogTV.setCount(String.valueOf(personInfo.articleNum));
        birdTV.setCount(String.valueOf(personInfo.birdspeciesNum));
        pictureTV.setCount(String.valueOf(personInfo.photographNum));
        footprintTV.setCount(String.valueOf(personInfo.footPrintNum));
        collectTV.setCount(String.valueOf(personInfo.collectionNum));
        blogFragment.updateArticleCount(personInfo.articleNum);
        // Joins the two titles with " | " only when both are non-empty. Title A and title2 B give
        // "A | B"; A with an empty title2 gives "A"; an empty title with B gives "B"; both empty
        // give "".
        userTitleTV.setText((TextUtils.isEmpty(personInfo.title) ? "" : personInfo.title)
                + ((TextUtils.isEmpty(personInfo.title) || TextUtils.isEmpty(personInfo.title2)) ? "" : " | ") + (TextUtils.isEmpty(personInfo.title2) ? "" : personInfo.title2));
        // Only an isVIP value of 1 shows the badge; 0 or any other value hides it.
        vipIV.setVisibility(personInfo.isVIP == 1 ? View.VISIBLE : View.GONE);
        // An empty or null signature shows the fixed label instead.
        signatureTV.setText(TextUtils.isEmpty(personInfo.sign) ? "个性签名：" : personInfo.sign);
    }

    /**
     * saveUserInfo takes the whole profile, so every other field is resent from the current
     * personInfo and only sign changes. With no personInfo, nothing is sent and no loading dialog
     * appears. SignatureSaveSubscriber receives the new text along with this fragment.
     */
    private void saveSignature(String sign) {
        if (personInfo != null) {
            showLoadDialog();
            RetrofitUtil
                    .applySchedulers(DataController.getNetworkService().saveUserInfo(
                            personInfo.birthday, personInfo.province, personInfo.city, personInfo.weibo,
                            personInfo.wechat, personInfo.qq, personInfo.gid, sign, personInfo.gender)
                            , this)
                    .subscribe(new SignatureSaveSubscriber(this, sign));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SIGNATURE) {
                saveSignature(data.getStringExtra("extra_text"));
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        // Read on each call rather than once at inflation, since the measured height is only known
        // after layout.
        appBarHeight = appBarLayout.getMeasuredHeight();
        collapsingToolbarLayout.setScrimVisibleHeightTrigger(appBarHeight - statusBarHeight);
        if (-verticalOffset >= appBarHeight - statusBarHeight - toolbarHeight) {
            headerToolbar.setVisibility(View.VISIBLE);
        } else {
            headerToolbar.setVisibility(View.GONE);
        }
        updateStatusBarMode();
    }

    /**
     * Child pages call this through setOnRefreshCompleteListener to end the pull-to-refresh state.
     */
    @Override
    public void onRefreshComplete() {
        ptrFrameLayout.refreshComplete();
    }
}
