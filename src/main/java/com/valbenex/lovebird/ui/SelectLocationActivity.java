/*
 * Lets the user pick a point on a map and returns its coordinates and address to the caller. A
 * location client feeds fixes: the first one centres the map, and later ones only move the
 * my-location dot. Every finished map move reverse-geocodes the centre point and clears the
 * previous address. Only a geocoder answer for that exact point fills the label, and confirm
 * accepts the choice only once such an answer has arrived. onDestroy stops the client and geocoder
 * before destroying the map.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 选择位置. The map centres on the user's first fix; the point under the centre pin is
 * reverse-geocoded after every move, and "确定" returns it as "extra_lat_lng", its address as
 * "extra_address" and the address text as "extra_address_string". The caller asks for the location
 * permission before opening this screen.
 */
public class SelectLocationActivity extends BaseActivity {

    @Bind(R.id.select_location_map)
    MapView mMapView;
    @Bind(R.id.select_location_address)
    TextView addressTV;

    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    GeoCoder geoCoder;
    /**
     * Cleared by the first usable fix, so the map is moved to the user only once.
     */
    boolean isFirstLoc = true;

    /**
     * Together these hold the current choice. reverseGeoCode sets the point and clears the other
     * two until the geocoder answers for it.
     */
    LatLng selectedLatLng;
    ReverseGeoCodeResult.AddressComponent selectedAddress;
    String selectedAddressString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        setActivityTitle("选择位置");
        ButterKnife.bind(this);
        setRightTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Every move ends here, the one to the first fix included.
                if (status != null && status.target != null) {
                    reverseGeoCode(status.target);
                }
            }
        });

        // With GPS enabled and a 1000 ms scan span, the client keeps reporting fixes every second
        // until it is stopped in onDestroy.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        addressTV.setText("正在定位…");
    }

    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is null after onDestroy, so a fix arriving after destruction is ignored.
            if (location == null || mMapView == null) {
                return;
            }
            // Reports that CommonUtils.isLocationFix rejects neither move the dot nor clear
            // isFirstLoc.
            if (!CommonUtils.isLocationFix(location)) {
                return;
            }
            mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build());
            // Only the first fix moves the map (and so gets geocoded); later ones only move the
            // location dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // Centres on the fix at zoom 16. When the animation finishes, the status-change
                // listener geocodes this point.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(16f).build()));
            }
        }
    };

    /**
     * Clearing the address first means confirm refuses while the label shows "正在获取地址…", so an old
     * address is never returned with a new point.
     */
    final void reverseGeoCode(LatLng latLng) {
        selectedLatLng = latLng;
        selectedAddress = null;
        selectedAddressString = null;
        addressTV.setText("正在获取地址…");
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private final OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // An answer for a point the map has since left is dropped.
            if (result == null || result.getLocation() == null || !result.getLocation().equals(selectedLatLng)) {
                return;
            }
            // The point stays selected but the address stays null, so confirm keeps refusing until
            // the map moves and a later lookup succeeds.
            if (result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
                addressTV.setText("未能获取该位置的地址");
                return;
            }
            selectedAddress = result.getAddressDetail();
            selectedAddressString = formatAddress(selectedAddress);
            addressTV.setText(selectedAddressString);
        }
    };

    /**
     * Province (when it differs from the city), city, district and street, skipping empty parts.
     */
    private static String formatAddress(ReverseGeoCodeResult.AddressComponent address) {
        // Parts are joined with no separator. For example, province 广东省, city 广州市, district 天河区
        // and street 天河路 give "广东省广州市天河区天河路". When province equals city, as with 北京市 and 北京市, the
        // province is written only once.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(address.province) && !address.province.equals(address.city)) {
            sb.append(address.province);
        }
        String[] parts = {address.city, address.district, address.street};
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    final void confirm() {
        // Requires both a point and its geocoded address. Before the first answer, or after a
        // failed lookup, only a toast is shown.
        if (selectedLatLng == null || selectedAddress == null) {
            showToast("正在获取位置，请稍候");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_lat_lng", selectedLatLng);
        intent.putExtra("extra_address", selectedAddress);
        intent.putExtra("extra_address_string", selectedAddressString);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and unregistered first, so no fix is delivered to a destroyed map.
        // mMapView is nulled last for the null check in the location listener.
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(locationListener);
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setOnMapStatusChangeListener(null);
        geoCoder.destroy();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
