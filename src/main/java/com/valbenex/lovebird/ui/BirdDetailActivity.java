/*
 * Shows one bird on two pages, details and observation records, under a custom title bar with back
 * and share buttons. The bird code from the intent goes to both pages as fragment arguments;
 * without it the screen closes before the pager is built. Tabs and pager stay in step both ways: a
 * tap selects a tab and moves the pager, and a swipe selects the matching tab. Sharing reads what
 * the details page holds and hands it to the share helper, whose lifecycle calls are forwarded
 * from onDestroy and onActivityResult.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.CommonTabItemView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdDetailInfo;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;
import com.umeng.socialize.UMShareAPI;

public class BirdDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The tab values are pager positions: 0 is the details page and 1 is the
     * records page.
     */
    public static final String EXTRA_BIRD_CODE = "bird_code";
    public static final String EXTRA_TAB = "extra_tab";
    public static final int TAB_BIRD = 0;
    public static final int TAB_RECORD = 1;

    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.forward_btn)
    ImageView forwardBtn;
    @Bind(R.id.title_bar)
    FrameLayout titleFL;
    @Bind(R.id.bird_detail_detail_ll)
    CommonTabItemView detailTab;
    @Bind(R.id.bird_detail_record_ll)
    CommonTabItemView recordTab;
    @Bind(R.id.viewpager)
    ViewPager viewPager;


    private String birdCode;
    private InfoAdapter adapter;
    private BirdDetailFragment birdDetailFragment;
    private BirdRecordFragment birdRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_detail);
        hideTitleBar();
        ButterKnife.bind(this);
        // Extend the title bar under the translucent status bar
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Example: a 48 px bar with a 24 px status bar becomes 72 px tall with 24 px of top
            // padding, which leaves 48 px for the buttons. The cast requires the title bar's
            // parent to be a LinearLayout.
            int statusBarHeight = CommonUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleFL.getLayoutParams();
            layoutParams.height += statusBarHeight;
            titleFL.setLayoutParams(layoutParams);
            titleFL.setPadding(0,statusBarHeight,0,0);
        }
        birdCode = getIntent().getStringExtra(EXTRA_BIRD_CODE);
        if(TextUtils.isEmpty(birdCode)){
            showMiddleToast("出了点问题，请稍后再试～");
            finish();
        }else{
            setupViewPager();
            setViewListener();
        }
    }

    private void setupViewPager(){
        adapter = new InfoAdapter(getSupportFragmentManager());
        birdDetailFragment = new BirdDetailFragment();
        Bundle detailB = new Bundle();
        // Both fragments read the same bird code under this key.
        detailB.putString("extra_csp_code", birdCode);
        birdDetailFragment.setArguments(detailB);

        birdRecordFragment = new BirdRecordFragment();
        Bundle recordB = new Bundle();
        recordB.putString("extra_csp_code", birdCode);
        birdRecordFragment.setArguments(recordB);
        // The order of addFragment fixes positions 0 and 1, and both onClick and the default-tab
        // check rely on them.
        adapter.addFragment(birdDetailFragment,"详情");
        adapter.addFragment(birdRecordFragment,"记录");

        viewPager.setAdapter(adapter);
        // A swipe selects the page's tab as a tap on it does.
        CommonUtils.clickTabOnSwipe(viewPager, this, detailTab, recordTab);
        int defaultTab = getIntent().getIntExtra(EXTRA_TAB,0);
        // Only the value 1 opens the records page. A missing extra or any other value leaves the
        // pager on details.
        if(defaultTab == 1){
            viewPager.setCurrentItem(defaultTab);
            recordTab.setSelected(true);
        }else{
            detailTab.setSelected(true);
        }
    }


    private void setViewListener(){
        backBtn.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bird_detail_detail_ll:
                detailTab.setSelected(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.bird_detail_record_ll:
                recordTab.setSelected(true);
                viewPager.setCurrentItem(1);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.forward_btn:
                // When getDetailInfo returns null the tap shares nothing. Otherwise the four share
                // fields are passed on as they are, nulls included.
                BirdDetailInfo detailInfo = birdDetailFragment.getDetailInfo();
                String shareUrl = null;
                String shareTitle = null;
                String shareSummary = null;
                String imgUrl = null;
                if(detailInfo != null){
                    shareUrl = detailInfo.shareUrl;
                    shareTitle = detailInfo.shareTitle;
                    shareSummary = detailInfo.shareSummary;
                    imgUrl = detailInfo.shareImg;
                    ShareHelper.shareWebPage(this,shareUrl,imgUrl,shareTitle,shareSummary);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share library's resources for this activity before the base class tears
        // down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the share library, which handles the results of screens
        // it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
