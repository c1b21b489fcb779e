/*
 * Shows a map that centres on the device's location and marks bird sightings fetched for whatever
 * point the map settles on, with a city-scoped place search box, a new-post banner and a bottom
 * tab bar. Location fixes flow from MyLocationListener into the map; the first fix and every
 * finished map move start a reverse geocode, whose callback asks the server for bird points within
 * radius 5000 of that point and passes them to addMarkers. Typing starts POI searches in the city
 * shown in cityNameTV; onGetPoiResult fills poiInfos and the dropdown, and a dropdown click reads
 * poiInfos back to pan the map. A Handler polls for a new post every 20 seconds while the screen
 * is resumed and hides the banner 10 seconds after it appears, and onDestroy stops location,
 * releases the search objects and clears the Handler.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.BirdListDialog;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.BirdPointInfo;
import com.valbenex.lovebird.data.model.common.MessageCountInfo;
import com.valbenex.lovebird.data.model.common.NearbyMessageInfo;
import com.valbenex.lovebird.ui.me.LoginActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearByActivity extends BaseActivity implements View.OnClickListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    // 定位相关
    LocationClient mLocClient;
    /**
     * The single listener instance registered with mLocClient in onCreate; every location fix
     * arrives through it.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * The last location data handed to the map's my-location layer, rebuilt on each accepted fix.
     */
    private MyLocationData locData;
    private float mCurrentAccuracy;

    /**
     * These view fields are filled by the generated binder during ButterKnife.bind in onCreate;
     * mMapView is also set to null in onDestroy, which later callbacks check.
     */
    @Bind(R.id.bmapView) MapView mMapView;

    BaiduMap mBaiduMap;
    @Bind(R.id.map_edittext) AutoCompleteTextView keywordsView;
    @Bind(R.id.map_search_fl) FrameLayout searchFL;
    @Bind(R.id.map_edittext_fl) FrameLayout editTextFL;
    @Bind(R.id.nearby_city_fl) FrameLayout cityFL;
    @Bind(R.id.nearby_city_name) TextView cityNameTV;
    @Bind(R.id.tab_discovery) LinearLayout discoveryTab;
    @Bind(R.id.tab_find_bird) LinearLayout findBirdTab;
    @Bind(R.id.tab_guide) LinearLayout guideTab;
    @Bind(R.id.tab_me) LinearLayout meTab;
    @Bind(R.id.tab_release) LinearLayout releaseTab;
    @Bind(R.id.nearby_search) ImageView searchIV;
    @Bind(R.id.nearby_inform_iv) ImageView informIV;
    @Bind(R.id.nearby_inform_new_fl) FrameLayout informNewFL;
    @Bind(R.id.nearby_inform_head) ImageView informHead;
    @Bind(R.id.nearby_inform_text) TextView informTV;
    @Bind(R.id.nearby_mine_red_dot) TextView mineRedDot;

    // UI相关
    private static final int MESSAGE_GET_NEW_MESSAGE = 101;
    /**
     * Delay in milliseconds, 20 * 1000 = 20000, before the next MESSAGE_GET_NEW_MESSAGE poll is
     * delivered.
     */
    private static final int INTERVAL_GET_NEW_MESSAGE = 20 * 1000;
    private static final int MESSAGE_DISMISS_MESSAGE = 102;
    /**
     * The new-post banner stays visible 10 * 1000 = 10000 ms before MESSAGE_DISMISS_MESSAGE hides
     * it.
     */
    private static final int INTERVAL_SHOW_NEW_MESSAGE = 10 * 1000;
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Cleared by the first accepted fix, so only that fix moves the camera; later fixes just
     * update the location dot.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * markerList and markerStringMap always change together: addMarkers clears both and each
     * finished image load adds to both, and marker clicks look up their point data in the map.
     */
    List<Marker> markerList = new ArrayList<>();
    Map<Marker, BirdPointInfo> markerStringMap = new HashMap<>();
    /**
     * Bumped at the start of every addMarkers call; image callbacks compare it with the value they
     * captured, so a slow load from an older batch adds no marker after a newer batch has started.
     */
    private int markerGeneration = 0;
    /**
     * Replaced with a new adapter each time the suggestion list is rebuilt, so the field always
     * points at the adapter the text box currently uses.
     */
    private ArrayAdapter<String> sugAdapter = null;
    private SuggestionSearch mSuggestionSearch = null;
    PoiSearch mPoiSearch = null;
    LatLng southwest = new LatLng(17.560634, 73.382765);
    LatLng northeast = new LatLng(53.558186, 135.197682);
    LatLngBounds searchbound = new LatLngBounds.Builder().include(southwest).include(northeast).build();
    GeoCoder geoCoder = null;
    /**
     * Latest POI list from onGetPoiResult; the text watcher rebuilds the dropdown from it and item
     * clicks read it by position.
     */
    List<PoiInfo> poiInfos;
    /**
     * Thread id of the post last shown in the banner; a poll that returns the same id does not
     * show it again, and a banner click opens this id.
     */
    String shownTid;
    /**
     * Created with the activity on the main thread, so its messages run there; both cases skip the
     * work once the activity is finishing or destroyed, as a delayed message can arrive during
     * teardown.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_GET_NEW_MESSAGE:
                    if (!NearByActivity.this.isFinishing() && !NearByActivity.this.isDestroyed()) {
                        getNewMessage();
                    }
                    break;
                case MESSAGE_DISMISS_MESSAGE:
                    if (!NearByActivity.this.isFinishing() && !NearByActivity.this.isDestroyed()) {
                        informNewFL.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * setContentView must come before ButterKnife.bind, and bind before any bound field is used
     * below.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        hideTitleBar();

        // Android 6.0 and up get a fully transparent status bar, 5.x a fixed tinted colour; older
        // versions keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#40000000"));
        }
        // On Lollipop and up, the same versions whose status bar colour is set above, the status
        // bar height is added to the search bar's top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchFL.getLayoutParams();
            layoutParams.topMargin += CommonUtils.getStatusBarHeight(this);
            searchFL.setLayoutParams(layoutParams);
        }
        // Starts empty; threshold 1 lets the dropdown open after a single typed character.
        sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        keywordsView.setAdapter(sugAdapter);
        keywordsView.setThreshold(1);

        // Enables the my-location layer before the location client starts, so the first fix can be
        // drawn.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // GPS is on, coordinates are requested as bd09ll to match the map, and a 1000 ms scan span
        // asks for a fix about every second.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");

        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mBaiduMap.setOnMapStatusChangeListener(listener);

        // A marker whose point holds more than one bird opens a list dialog through
        // getBirdListByGps; a single bird opens its article, with the user id added when logged
        // in. Markers not in markerStringMap do nothing, and returning false leaves the map's own
        // marker handling in place.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override public boolean onMarkerClick(Marker marker) {
                BirdPointInfo birdPointInfo = markerStringMap.get(marker);
                if (birdPointInfo != null) {
                    if (birdPointInfo.birdCount > 1) {
                        getBirdListByGps(birdPointInfo.lat, birdPointInfo.lng);
                    } else {
                        Intent intent = new Intent(NearByActivity.this, ArticleBirdDetailActivity.class);
                        intent.putExtra("article_id", birdPointInfo.tid);

                        if (UserInfo.isLogin()) {
                            intent.putExtra("user_id", UserInfo.getUser().uid);
                        }
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        // Tilt and rotation gestures are turned off, so only panning and zooming move the map.
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        /**
         * 当输入关键字变化时，动态更新建议列表
         */
        keywordsView.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            // Non-empty text starts a POI search in the city shown in cityNameTV with at most 50
            // results per page; its answer comes later through onGetPoiResult. Meanwhile the
            // dropdown is rebuilt at once from the previous poiInfos; empty text with no previous
            // results returns early.
            @Override public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (TextUtils.isEmpty(cs)) {
                    if (poiInfos == null || poiInfos.isEmpty()) {
                        return;
                    }
                } else {
                    mPoiSearch.searchInCity(
                            new PoiCitySearchOption().city(cityNameTV.getText().toString()).keyword(cs.toString()).pageCapacity(50));
                }
                List<String> list = new ArrayList<>();
                // Before the first answer there are no previous results.
                if (poiInfos != null) {
                    for (PoiInfo info : poiInfos) {
                        if (info.name != null) {
                            list.add(info.name);
                        }
                    }
                }
                // A new adapter is built and set rather than updating the old one, and the
                // sugAdapter field follows it.
                sugAdapter = new ArrayAdapter<>(NearByActivity.this, android.R.layout.simple_dropdown_item_1line, list);
                keywordsView.setAdapter(sugAdapter);
                sugAdapter.notifyDataSetChanged();
            }

            @Override public void afterTextChanged(Editable editable) {
            }
        });
        keywordsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position is used directly as an index into poiInfos; the map pans to that place
            // without changing zoom.
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo poiInfo = poiInfos.get(position);
                LatLng moveCenter = poiInfo.location;
                MapStatusUpdate cu = MapStatusUpdateFactory.newLatLng(moveCenter);
                mBaiduMap.setMapStatus(cu);
                // Clearing the text fires the watcher with empty text, which rebuilds the dropdown
                // from poiInfos if it holds any results.
                keywordsView.setText("");
            }
        });
        // Reverse geocode answers go to geoCoderResultListener, which turns them into bird point
        // requests.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        cityFL.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(CityPickActivity.class);
            }
        });
        // These views share the activity's onClick switch, keyed by view id.
        discoveryTab.setOnClickListener(this);
        findBirdTab.setOnClickListener(this);
        guideTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        releaseTab.setOnClickListener(this);
        searchIV.setOnClickListener(this);
        informNewFL.setOnClickListener(this);
        // The banner stays hidden until getNewMessage finds a post not shown before.
        informNewFL.setVisibility(View.GONE);
        // Loads a fixed avatar image into the banner head before any post has been shown.
        ImageLoader.getInstance().displayImage("http://forum.example/uc_server/data/avatar/000/00/00/00_avatar_big.jpg",
                informHead, ImageOptions.DEFAULT);
    }

    /**
     * Only the finish callback acts; the start and in-progress callbacks are left empty.
     */
    private BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         *
         * @param status 地图状态改变开始时的地图状态
         */
        @Override public void onMapStatusChangeStart(MapStatus status) {
        }

        /**
         * 地图状态变化中
         *
         * @param status 當前地圖狀態
         */
        @Override public void onMapStatusChange(MapStatus status) {
        }

        /**
         * 地图状态改变结束
         */
        @Override public void onMapStatusChangeFinish(MapStatus status) {
            // Reverse-geocodes the new map centre after each move, whether from a gesture or from
            // code, so bird points follow the visible area.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
        }
    };

    /**
     * 添加标记点
     */
    final void addMarkers(List<BirdPointInfo> birdPointInfoList) {
        // Old markers are removed from the map before the new batch, and both collections are
        // cleared. A marker for each non-null point is added only when its bird image finishes
        // loading, so a failed or cancelled load leaves that point without a marker; with 3 points
        // and one failed image, 2 markers appear.
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        markerStringMap.clear();
        // Captured per call so every image callback of this batch can tell whether a newer call
        // has replaced it.
        final int generation = ++markerGeneration;
        if (birdPointInfoList != null) {
            for (final BirdPointInfo birdPointInfo : birdPointInfoList) {
                if (birdPointInfo != null) {
                    final double latitude = birdPointInfo.lat;
                    final double longitude = birdPointInfo.lng;
                    // Each point gets its own inflated layout, because the marker icon is rendered
                    // from that view after its image loads.
                    final View view = LayoutInflater.from(this).inflate(R.layout.item_marker, null);
                    final ImageView birdIV = (ImageView) view.findViewById(R.id.bird_img);
                    final TextView birdCount = (TextView) view.findViewById(R.id.bird_count);
                    // The count badge shows only for points holding more than one bird; for
                    // example birdCount 3 shows "3", while 1 hides it.
                    if (birdPointInfo.birdCount > 1) {
                        birdCount.setVisibility(View.VISIBLE);
                        birdCount.setText(String.valueOf(birdPointInfo.birdCount));
                    } else {
                        birdCount.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().displayImage(birdPointInfo.birdHead, birdIV, ImageOptions.DEFAULT, new ImageLoadingListener() {
                        @Override public void onLoadingStarted(String imageUri, View loadedView) {
                        }

                        @Override public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
                        }

                        @Override public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                            // Drops the result when a newer batch has started or the map view was
                            // released in onDestroy.
                            if (generation != markerGeneration || mMapView == null) {
                                return;
                            }
                            LatLng point = new LatLng(latitude, longitude);
                            // 以整个标记布局生成图标
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                            OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(true);
                            Marker marker = (Marker) mBaiduMap.addOverlay(options);
                            // The Marker returned by addOverlay is the key later used by the
                            // marker click listener.
                            markerStringMap.put(marker, birdPointInfo);
                            markerList.add(marker);
                        }

                        @Override public void onLoadingCancelled(String imageUri, View loadedView) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取建议搜索结果
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Suggestion results are only logged; a null result or suggestion list is ignored.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null) {
                Log.d("sug result", info.key);
            }
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND clears the dropdown entries; any error other than
        // NO_ERROR or RESULT_NOT_FOUND changes nothing.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            sugAdapter.clear();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // poiInfos is replaced even when the new list is empty, which clears the previous
            // results for the text watcher.
            poiInfos = poiResult.getAllPoi();
            sugAdapter.clear();
            if (poiInfos == null || poiInfos.isEmpty()) {
                return;
            } else {
                // When the first result has no location, its name is used as the city and the
                // search is repeated there with the current text; otherwise the dropdown is
                // rebuilt.
                if (poiInfos.get(0).location == null) {
                    mPoiSearch.searchInCity(
                            new PoiCitySearchOption().city(poiInfos.get(0).name).keyword(keywordsView.getText().toString()).pageCapacity(50));
                } else {
                    List<String> list = new ArrayList<>();
                    for (PoiInfo info : poiInfos) {
                        if (info.name != null) {
                            list.add(info.name);
                        }
                    }
                    // Places with a null name are left out of the dropdown.
                    sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list);
                    keywordsView.setAdapter(sugAdapter);
                    sugAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Runs for each fix from mLocClient, about once per second under the scan span set in
         * onCreate.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Locations that CommonUtils.isLocationFix rejects are dropped, leaving the previous
            // position on the map.
            if (!CommonUtils.isLocationFix(location)) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccuracy = location.getRadius();
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The first accepted fix centres the camera at zoom 14.5 and also reverse-geocodes
            // that point, so bird points are requested for it.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(14.5f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Tabs reopen MainActivity with a startIdx: guide 0, discovery 1, find bird 3, me 4;
     * overridePendingTransition(0, 0) removes the switch animation. Release and me send logged-out
     * users to LoginActivity instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearby_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.nearby_inform_new_fl:
                // Opens the post last shown in the banner, tracked in shownTid.
                startActivity(new Intent(this, ArticleBirdDetailActivity.class).putExtra("article_id", shownTid));
                break;
            case R.id.tab_guide:
                startActivity(new Intent(this, MainActivity.class).putExtra("startIdx", 0));
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_discovery:
                startActivity(new Intent(this, MainActivity.class).putExtra("startIdx", 1));
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_release:
                if (UserInfo.isLogin()) {
                    startActivity(ArticleEditActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tab_find_bird:
                startActivity(new Intent(this, MainActivity.class).putExtra("startIdx", 3));
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_me:
                if (UserInfo.isLogin()) {
                    startActivity(new Intent(this, MainActivity.class).putExtra("startIdx", 4));
                    overridePendingTransition(0, 0);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches bird points around a centre and redraws the markers; a null or empty response leaves
     * the current markers in place, and failures are ignored.
     */
    final void getBirdPoints(double lat, double lng, double radius) {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getBirdPoint(lat, lng, radius))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<BirdPointInfo>>() {
                    @Override public void onResponse(List<BirdPointInfo> birdPointInfos) {
                        if (birdPointInfos != null && !birdPointInfos.isEmpty()) {
                            addMarkers(birdPointInfos);
                        }
                    }

                    @Override public void onFailure(int code, String msg) {

                    }
                });
    }

    private OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        /**
         * 地理编码查询结果回调函数
         *
         * @param result 地理编码查询结果
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        /**
         * 反地理编码查询结果回调函数
         *
         * @param result 反地理编码查询结果
         */
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or one with no location is skipped, so no request is made.
            if (result != null && result.getLocation() != null) {
                // Searches around the point the geocoder returned, with radius 5000.
                getBirdPoints(result.getLocation().latitude, result.getLocation().longitude, 5000);
            }
        }
    };

    /**
     * The loading dialog is hidden on both success and failure; the list dialog opens only for a
     * non-empty list, and failures show the server's message as a toast.
     */
    final void getBirdListByGps(double lat, double lng) {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getBirdListByGps(lat, lng))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<BirdInfo>>() {
                    @Override public void onResponse(List<BirdInfo> birdInfos) {
                        hideLoadDialog();
                        if (birdInfos != null && !birdInfos.isEmpty()) {
                            new BirdListDialog.BirdListDialogBuilder().create(NearByActivity.this).setData(birdInfos).show();
                        }
                    }

                    @Override public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                    }
                });
    }

    /**
     * Polls the server for the latest post. It is shown only when its tid is non-empty and differs
     * from shownTid: with shownTid "a", a reply "a" changes nothing, while "b" shows the banner
     * and restarts its 10 s dismiss timer.
     */
    final void getNewMessage() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getNewMessage(), this).subscribe(new RetrofitUtil.CustomSubscriber<NearbyMessageInfo>() {
            @Override public void onResponse(NearbyMessageInfo nearbyMessageInfo) {
                if (nearbyMessageInfo != null) {
                    String tid = nearbyMessageInfo.tid;
                    if (!TextUtils.isEmpty(tid) && (TextUtils.isEmpty(shownTid) || !shownTid.equals(tid))) {
                        shownTid = tid;
                        informNewFL.setVisibility(View.VISIBLE);
                        informTV.setText(nearbyMessageInfo.content);
                        ImageLoader.getInstance().displayImage(nearbyMessageInfo.head, informHead, ImageOptions.DEFAULT);
                        handler.removeMessages(MESSAGE_DISMISS_MESSAGE);
                        handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_MESSAGE, INTERVAL_SHOW_NEW_MESSAGE);
                    }
                }
                // Success and failure both schedule the next poll 20 s later, which keeps the
                // polling chain going; removing pending messages first keeps at most one poll
                // queued.
                handler.removeMessages(MESSAGE_GET_NEW_MESSAGE);
                handler.sendEmptyMessageDelayed(MESSAGE_GET_NEW_MESSAGE, INTERVAL_GET_NEW_MESSAGE);
            }

            @Override public void onFailure(int code, String msg) {
                handler.removeMessages(MESSAGE_GET_NEW_MESSAGE);
                handler.sendEmptyMessageDelayed(MESSAGE_GET_NEW_MESSAGE, INTERVAL_GET_NEW_MESSAGE);
            }
        });
    }

    /**
     * Updates the unread badge on the me tab; an empty count hides it, otherwise the text comes
     * from CommonUtils.formatBadgeCount, and failures leave the badge as it was.
     */
    private void getMessageCount() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMessageCount("zhanwei"), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<MessageCountInfo>() {
                    @Override public void onResponse(MessageCountInfo messageCountInfo) {
                        if (messageCountInfo == null || TextUtils.isEmpty(messageCountInfo.allNum)) {
                            mineRedDot.setVisibility(View.GONE);
                        } else {
                            mineRedDot.setVisibility(View.VISIBLE);
                            mineRedDot.setText(CommonUtils.formatBadgeCount(messageCountInfo.allNum));
                        }
                    }

                    @Override public void onFailure(int code, String msg) {

                    }
                });
    }

    @Override protected void onPause() {
        mMapView.onPause();
        // Cancels the queued poll so no polling happens while paused; a queued banner dismiss
        // still runs.
        handler.removeMessages(MESSAGE_GET_NEW_MESSAGE);
        super.onPause();
    }

    @Override protected void onResume() {
        mMapView.onResume();
        // Restarts the polling chain; the first poll after a resume comes 20 s later, not at once.
        handler.removeMessages(MESSAGE_GET_NEW_MESSAGE);
        handler.sendEmptyMessageDelayed(MESSAGE_GET_NEW_MESSAGE, INTERVAL_GET_NEW_MESSAGE);
        // The badge count is refreshed on every resume.
        getMessageCount();
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    /**
     * Location stops first so no fix arrives while the map is torn down.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Detaching the status listener stops further reverse geocodes from map moves.
        mBaiduMap.setOnMapStatusChangeListener(null);
        mMapView.onDestroy();
        // Nulling mMapView is what the location listener and marker image callbacks check to skip
        // work after destruction.
        mMapView = null;
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        geoCoder.destroy();
        // A null token removes every queued poll and dismiss message, so none runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
