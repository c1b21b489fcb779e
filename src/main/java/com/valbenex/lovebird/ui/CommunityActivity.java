/*
 * Hosts a three-page community screen: "new", "follow" and "nearby". Three tab labels switch the
 * pager, and a filter screen can narrow the first page. onCreate binds views, builds the pager and
 * starts a periodic location client plus a reverse geocoder. The inner location listener and the
 * geocoder callback share the province and city fields. They keep requesting addresses until a
 * province is filled, then the location client is stopped. onDestroy stops the client and destroys
 * the geocoder that onCreate created.
 */
package com.valbenex.lovebird.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.socialize.UMShareAPI;

public class CommunityActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.community_tab_new)
    TextView newTabTV;
    @Bind(R.id.community_tab_follow)
    TextView followTabTV;
    @Bind(R.id.community_tab_nearby)
    TextView nearbyTabTV;
    @Bind(R.id.community_back)
    ImageView backBtn;
    @Bind(R.id.community_title)
    FrameLayout titleFL;
    @Bind(R.id.community_filter_btn)
    ImageView filterBtn;

    private CommunityFriendsFragment followFragment;
    private CommunityRecommendFragment nearbyFragment;
    private CommunityRecommendFragment newFragment;
    private InfoAdapter adapter;

    /**
     * Written only by the reverse-geocode callback, and only while province is still empty. The
     * location listener reads province to decide whether to keep geocoding or to stop location
     * updates.
     */
    String province, city;

    private LocationClient mLocClient;
    private MyLocationListener myListener = new MyLocationListener();
    private GeoCoder geoCoder = null;
    /**
     * Only the reverse-geocode branch does work. A failed or null result is ignored, and the next
     * location fix simply issues another request.
     */
    private OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            }

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {


            } else {
                // Keeps the first successful address. Later results that arrive before location
                // updates stop do not overwrite province or city.
                if (TextUtils.isEmpty(province)){
                    ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                    if (addressComponent != null) {
                        province = addressComponent.province;
                        city = addressComponent.city;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);
        hideTitleBar();
        // Adds the status bar height to the title bar and pads its top by the same amount, so the
        // title content starts below the status bar area. For example, a 48 px title with a 24 px
        // status bar becomes 72 px with 24 px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int statusBarHeight = CommonUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleFL.getLayoutParams();
            lp.height += statusBarHeight;
            titleFL.setLayoutParams(lp);
            titleFL.setPadding(0, statusBarHeight, 0, 0);
        }
        setupViewPager(viewPager);
        setViewListener();
        newTabTV.setSelected(true);

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//设置是否使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A scan span of 1000 ms asks for a fix every second, so a reverse-geocode request can go
        // out every second until province is set.
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 地址编码主类
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);

    }

    private void setViewListener(){
        newTabTV.setOnClickListener(this);
        followTabTV.setOnClickListener(this);
        nearbyTabTV.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
    }

    /**
     * Page order is new (0), follow (1), nearby (2). onClick relies on these indices when it calls
     * setCurrentItem. Both CommunityRecommendFragment pages get an empty arguments bundle.
     */
    private void setupViewPager(ViewPager viewPager) {
        newFragment = new CommunityRecommendFragment();
        Bundle b1 = new Bundle();
        newFragment.setArguments(b1);

        followFragment = new CommunityFriendsFragment();
        Bundle b2 = new Bundle();
        followFragment.setArguments(b2);

        nearbyFragment = new CommunityRecommendFragment();
        Bundle b3 = new Bundle();
        nearbyFragment.setArguments(b3);

        adapter = new InfoAdapter(getSupportFragmentManager());
        adapter.addFragment(newFragment, "最新");
        adapter.addFragment(followFragment, "关注");
        adapter.addFragment(nearbyFragment, "附近");
        viewPager.setAdapter(adapter);
        // A swipe selects the page's tab as a tap on it does.
        CommonUtils.clickTabOnSwipe(viewPager, this, newTabTV, followTabTV, nearbyTabTV);
        // With three pages, a limit of 2 keeps both other pages alive from any position. From page
        // 0, pages 1 and 2 are each within two, so no fragment is torn down on switching.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        // Each tab case selects its page and marks only that label selected. The filter button is
        // visible only on the "new" tab, because a filter result is applied to newFragment alone.
        switch (v.getId()) {
            case R.id.community_tab_new:
                viewPager.setCurrentItem(0);
                newTabTV.setSelected(true);
                followTabTV.setSelected(false);
                nearbyTabTV.setSelected(false);
                filterBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.community_tab_follow:
                viewPager.setCurrentItem(1);
                followTabTV.setSelected(true);
                newTabTV.setSelected(false);
                nearbyTabTV.setSelected(false);
                filterBtn.setVisibility(View.GONE);
                break;
            case R.id.community_tab_nearby:
                viewPager.setCurrentItem(2);
                nearbyTabTV.setSelected(true);
                newTabTV.setSelected(false);
                followTabTV.setSelected(false);
                filterBtn.setVisibility(View.GONE);
                break;
            case R.id.community_back:
                finish();
                break;
            case R.id.community_filter_btn:
                startActivityForResult(new Intent(this, CommunitySectionActivity.class), REQUEST_CODE_ID);
                break;
            default:
                break;
        }
    }

    /**
     * Request code shared by startActivityForResult in onClick and the check in onActivityResult.
     */
    private static final int REQUEST_CODE_ID = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK is handed every result before the filter check, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // An OK result from the filter screen carries a group id and a sort id in extras. Both are
        // passed together to the "new" page.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ID) {
            String groupId = data.getStringExtra("extra_group_id");
            String sortId = data.getStringExtra("extra_sort_id");
            newFragment.setSection(groupId, sortId);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and frees the geocoder before the base teardown, so no callback
        // reaches a destroyed activity.
        mLocClient.stop();
        geoCoder.destroy();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Inner class, so it can read province and reach mLocClient and geoCoder directly.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null){
                // While no province is known, each fix becomes a reverse-geocode request. Once the
                // geocoder callback has set province, the next fix unregisters this listener and
                // stops the client, ending the one-second polling.
                if (TextUtils.isEmpty(province)){
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

                } else {
                    mLocClient.unRegisterLocationListener(myListener);
                    mLocClient.stop();
                }
            }
        }

        public void onReceivePoi(BDLocation location) {}
    }
}
