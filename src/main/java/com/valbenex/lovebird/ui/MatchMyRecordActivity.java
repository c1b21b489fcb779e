/*
 * Shows the user's own records for one match in three pages (log entries, bird species and works),
 * switched by tapping tab rows or by swiping. The pages share one pull-to-refresh frame: a pull is
 * forwarded to the fragment on the current page, which reports back through onRefreshComplete to
 * close the header. A separate request fetches per-kind counts for the tab rows. onCreate sets uid
 * and matchid before the pages are built, because both are passed to every page as arguments.
 */
package com.valbenex.lovebird.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.RefreshCompleteListener;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.MyWorksNumberInfo;
import com.valbenex.lovebird.ui.me.BirdFragment;
import com.valbenex.lovebird.ui.me.BlogFragment;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MatchMyRecordActivity extends BaseActivity implements View.OnClickListener, RefreshCompleteListener {

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.user_log_ll)
    LinearLayout logLL;

    @Bind(R.id.mine_article_tv)
    TextView logTV;

    @Bind(R.id.user_log_count_tv)
    TextView logCountTV;

    @Bind(R.id.user_bird_ll)
    LinearLayout birdLL;

    @Bind(R.id.mine_bird_tv)
    TextView birdTV;

    @Bind(R.id.user_bird_count_tv)
    TextView birdCountTV;

    @Bind(R.id.user_picture_ll)
    LinearLayout pictureLL;

    @Bind(R.id.mine_picture_tv)
    TextView pictureTV;

    @Bind(R.id.user_picture_count_tv)
    TextView pictureCountTV;

    @Bind(R.id.user_log_select_view)
    View logSelectView;

    @Bind(R.id.user_bird_select_view)
    View birdSelectView;

    @Bind(R.id.user_picture_select_view)
    View pictureSelectView;


    private String uid;
    private String matchid;

    private BlogFragment blogFragment;
    private BirdFragment birdFragment;
    private MatchDetailWorkFragment matchDetailWorkFragment;
    InfoAdapter adapter;


    @Override
    public void errorReload() {
        super.errorReload();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_my_record);


        ButterKnife.bind(this);
        setActivityTitle("我的记录");
        uid = UserInfo.getUserId();
        matchid = getIntent().getStringExtra("extra_match_id");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        setViewListener();
        initPullToRefresh();


        // Starts with the log label selected, matching page 0, which the pager shows first.
        logTV.setSelected(true);

        // Counts are fetched once here; a pull reloads only the current page, not these counts.
        getUserWorksNumber();
    }


    private void setViewListener() {
        logLL.setOnClickListener(this);
        birdLL.setOnClickListener(this);
        pictureLL.setOnClickListener(this);
    }

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags are left to the ViewPager rather than started as a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only a BaseFragment page is told to reload; for any other page the header is
                // closed at once instead of waiting for onRefreshComplete.
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).refresh();
                } else {
                    ptrFrameLayout.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Each BaseFragment page decides whether it is at its top;
                // MatchDetailWorkFragment, for one, allows a pull only when its RecyclerView
                // cannot scroll up.
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    return ((BaseFragment) fragment).checkContentCanBePulledDown();
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            }
        });
    }


    private void setupViewPager(ViewPager viewPager) {
        final Bundle bundle;
        // One Bundle instance is given to all three fragments; it has no extra_type key, so
        // MatchDetailWorkFragment reads a null type.
        bundle = new Bundle();
        bundle.putString("extra_uid", uid);
        bundle.putString("extra_match_id", matchid);


        blogFragment = new BlogFragment();
        blogFragment.setArguments(bundle);


        birdFragment = new BirdFragment();
        birdFragment.setArguments(bundle);

        matchDetailWorkFragment = new MatchDetailWorkFragment();
        matchDetailWorkFragment.setArguments(bundle);

        // The activity listens to each page so that onRefreshComplete can close the shared header
        // when that page's reload ends.
        blogFragment.setOnRefreshCompleteListener(this);
        birdFragment.setOnRefreshCompleteListener(this);
        matchDetailWorkFragment.setOnRefreshCompleteListener(this);


        adapter = new InfoAdapter(getSupportFragmentManager());
        // The order of addFragment sets the page indexes 0, 1 and 2 that onClick uses.
        adapter.addFragment(blogFragment, "日志");
        adapter.addFragment(birdFragment, "鸟种");
        adapter.addFragment(matchDetailWorkFragment, "作品");

        viewPager.setAdapter(adapter);
        // A swipe selects the page's tab as a tap on it does.
        CommonUtils.clickTabOnSwipe(viewPager, this, logLL, birdLL, pictureLL);
        // A limit of 2 keeps both other pages alive whichever of the three is shown; from page 0,
        // for example, pages 1 and 2 stay created, so switching tabs does not rebuild a page's
        // list.
        viewPager.setOffscreenPageLimit(2);
    }


    /**
     * Moves the pager to the tapped tab's page, shows only that tab's indicator and makes only its
     * label bold; the ids match the rows registered in setViewListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_log_ll:
                viewPager.setCurrentItem(0);
                logSelectView.setVisibility(View.VISIBLE);
                birdSelectView.setVisibility(View.INVISIBLE);
                pictureSelectView.setVisibility(View.INVISIBLE);

                logTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                birdTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                pictureTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.user_bird_ll:
                viewPager.setCurrentItem(1);
                logSelectView.setVisibility(View.INVISIBLE);
                birdSelectView.setVisibility(View.VISIBLE);
                pictureSelectView.setVisibility(View.INVISIBLE);
                logTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                birdTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pictureTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.user_picture_ll:
                viewPager.setCurrentItem(2);
                logSelectView.setVisibility(View.INVISIBLE);
                birdSelectView.setVisibility(View.INVISIBLE);
                pictureSelectView.setVisibility(View.VISIBLE);
                logTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                birdTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                pictureTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            default:
                break;
        }
    }


    /**
     * 查询用户作品数
     */

    private void getUserWorksNumber() {

        RetrofitUtil.applySchedulers(DataController.getNetworkService().getUserWorksNumber(matchid), this).subscribe(new RetrofitUtil.CustomSubscriber<MyWorksNumberInfo>() {

            @Override
            public void onResponse(MyWorksNumberInfo myWorksNumberInfo) {
                // A null result leaves the counts as they are; failures are only logged.
                if (myWorksNumberInfo != null) {
                    updateHeadView(myWorksNumberInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.d("blog", "fail:" + errorMessage);
            }
        });
    }


    /**
     * A positive count is shown with a leading space, so articleNum 5 gives " 5"; zero or below
     * clears the text.
     */
    final void updateHeadView(MyWorksNumberInfo myWorksNumberInfo) {
        logCountTV.setText(myWorksNumberInfo.articleNum > 0 ? " " + myWorksNumberInfo.articleNum : "");
        birdCountTV.setText(myWorksNumberInfo.birdNum > 0 ? " " + myWorksNumberInfo.birdNum : "");
        pictureCountTV.setText(myWorksNumberInfo.photographNum > 0 ? " " + myWorksNumberInfo.photographNum : "");
    }

    /**
     * Called back by a page when its reload ends; closes the shared pull header.
     */
    @Override
    public void onRefreshComplete() {
        ptrFrameLayout.refreshComplete();
    }
}
