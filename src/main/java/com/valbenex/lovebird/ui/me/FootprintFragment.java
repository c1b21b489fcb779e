/*
 * Loads one user's footprint data from the network and draws it on a Baidu map: a count line of
 * provinces, cities and districts, an arc from the home point to each footprint, a blue dot and
 * icon marker per footprint, and a red dot plus a detail marker on the selected footprint. The uid
 * from the fragment arguments feeds the request, and its response goes to updateView.
 * markerLocationMap links each clickable marker to its location, and the click listener reads it
 * either to move the selection or, for the detail marker, to open FootprintArticleActivity. The
 * camera is then fitted to the home point and all footprints.
 */
package com.valbenex.lovebird.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.FootPrintInfo;
import com.baidu.mapapi.map.ArcOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootprintFragment extends BaseFragment {

    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Stays true until the map reports that it has loaded. While it is true, each update also
     * registers a load callback that repeats the camera fit, because the fit uses the map view's
     * pixel width and height.
     */
    boolean isFirst = true;
    String uid;
    /**
     * Holds the footprint icon markers and the current detail marker. It is cleared at the start
     * of each non-null update and refilled as markers are drawn.
     */
    Map<Marker, FootPrintInfo.FootPrintLocationInfo> markerLocationMap =
            new HashMap<>();
    private List<Marker> infoMarkerList = new ArrayList<>();

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footprint, null);
        countTV = (TextView) view.findViewById(R.id.footprint_count);
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // With no arguments, uid stays null and is still sent with the request.
        if (getArguments() != null) {
            uid = getArguments().getString("extra_uid");
        }
        // The click listener is installed before the request starts, so it is in place when
        // markers are added.
        initMap();
        getFootprint();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed and nulled before super, so the null checks in onResume and
        // onPause skip it afterwards.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    private void initMap() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers not in the map give null, and the click does nothing. Only a click on
                // the current detail marker opens the article screen, passing the uid and the
                // footprint's lid.
                FootPrintInfo.FootPrintLocationInfo info = markerLocationMap.get(marker);
                if (info != null) {
                    if (marker == contentMarker) {
                        startActivity(new Intent(getActivity(), FootprintArticleActivity.class)
                                .putExtra("extra_uid", uid)
                                .putExtra("extra_lid", info.lid)
                        );
                    } else {
                        //点击具体时间覆盖物的提示框
                        drawRedDot(info);
                        // Moves the selection: the red dot and the detail marker are each removed
                        // from the old footprint and drawn on the clicked one.
                        drawDetailMarker(info);
                    }
                }
                // Returning true consumes every marker click, whether it was handled or not.
                return true;
            }
        });
        // 设置不显示3D视角
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // 禁用旋转手势
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    public void refresh() {
        // Pull-to-refresh runs the same request again. Both the success and the failure callbacks
        // end the refresh state.
        getFootprint();
    }

    @Override
    public boolean checkContentCanBePulledDown() {
        return false;
    }

    private void getFootprint() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getFootprint(uid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<FootPrintInfo>() {
                    @Override
                    public void onResponse(FootPrintInfo response) {
                        refreshComplete();
                        updateView(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        refreshComplete();
                        showMiddleToast(msg);
                    }
                });
    }

    private TextView countTV;

    final void updateView(FootPrintInfo footPrintInfo) {
        // A null response shows zero counts and leaves the map untouched.
        if (footPrintInfo == null) {
            countTV.setText(Html.fromHtml(getString(R.string.footprint_count, 0, 0, 0)));
        } else {
            if (footPrintInfo.footPrintNum != null) {
                countTV.setText(Html.fromHtml(getString(R.string.footprint_count,
                        footPrintInfo.footPrintNum.province, footPrintInfo.footPrintNum.city,
                        footPrintInfo.footPrintNum.district)));
            } else {
                countTV.setText(Html.fromHtml(getString(R.string.footprint_count, 0, 0, 0)));
            }
            markerLocationMap.clear();
            final ArrayList<LatLng> list = new ArrayList<>();
            // Drawing needs a home point and at least one footprint, and list starts with home.
            // For a home and three footprints, list holds four points; three arcs, three dots and
            // three icon markers are added, and the first footprint is selected.
            if (footPrintInfo.home != null && footPrintInfo.footPrint != null && footPrintInfo.footPrint.size() > 0) {
                LatLng homeLatLng = new LatLng(footPrintInfo.home.lat, footPrintInfo.home.lng);
                list.add(homeLatLng);
                for (FootPrintInfo.FootPrintLocationInfo footPrint : footPrintInfo.footPrint) {
                    LatLng latLng = new LatLng(footPrint.lat, footPrint.lng);
                    list.add(latLng);
                    drawArcLine(homeLatLng, latLng);
                    drawDotAndMarker(latLng, footPrint);
                }
                drawRedDot(footPrintInfo.footPrint.get(0));
                drawDetailMarker(footPrintInfo.footPrint.get(0));
            }

            // list is empty only when the drawing block was skipped, so the camera moves only when
            // something was drawn.
            if (list.size() > 0) {
                if (isFirst) {
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            isFirst = false;
                            mBaiduMap.animateMapStatus(setLatLngBounds(list, mMapView));
                        }
                    });
                }
                // The fit is also applied at once, which covers updates made after the map has
                // already loaded.
                mBaiduMap.animateMapStatus(setLatLngBounds(list, mMapView));
            }
        }
    }

    /**
     * Builds bounds that enclose every point and turns them into a camera update that fits those
     * bounds into the given view's current width and height.
     */
    public MapStatusUpdate setLatLngBounds(List<LatLng> ls, MapView map) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng l : ls) {
            builder = builder.include(l);
        }
        return MapStatusUpdateFactory.newLatLngBounds(builder.build(), map.getWidth(), map.getHeight());
    }

    /**
     * Draws the arc through three points, with the middle one taken from getMidPoint, so the line
     * bends away from the straight line between home and the footprint.
     */
    private void drawArcLine(LatLng start, LatLng end) {
        //弧线
        OverlayOptions arcOptions = new ArcOptions()
                .color(0xff4197ff)
                .width(4)
                .points(start, getMidPoint(start, end), end);
        mBaiduMap.addOverlay(arcOptions);
    }

    /**
     * At most one red dot exists. It marks the selected footprint at zIndex 4, above the blue dots
     * and icon markers at 3 and below the detail marker at 5.
     */
    private Overlay redDot;

    final void drawRedDot(FootPrintInfo.FootPrintLocationInfo footPrintLocationInfo) {
        // The old dot is removed even when the argument is null, so a null argument just clears
        // the highlight.
        if (redDot != null) {
            redDot.remove();
        }
        if (footPrintLocationInfo != null) {
            LatLng latLng = new LatLng(footPrintLocationInfo.lat, footPrintLocationInfo.lng);
            DotOptions mDotOption = new DotOptions().color(0xffff0000)
                    .radius(10)
                    .center(latLng)
                    .zIndex(4);
            redDot = mBaiduMap.addOverlay(mDotOption);
        }
    }

    private void drawDotAndMarker(LatLng latLng, FootPrintInfo.FootPrintLocationInfo info) {
        DotOptions mDotOption = new DotOptions().color(0xff4197ff)
                .radius(10)
                .center(latLng)
                .zIndex(3);
        //在地图上添加圆点
        mBaiduMap.addOverlay(mDotOption);

        //构建Marker图标
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_footprint_point))
                .zIndex(3);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        // Registered so that a click on this icon selects its footprint.
        markerLocationMap.put(marker, info);
    }

    Marker contentMarker;

    final void drawDetailMarker(FootPrintInfo.FootPrintLocationInfo footPrintLocationInfo) {
        if (footPrintLocationInfo != null) {
            // The previous detail marker is dropped from both the map and markerLocationMap, so at
            // most one exists at a time.
            if (contentMarker != null) {
                markerLocationMap.remove(contentMarker);
                contentMarker.remove();
                contentMarker = null;
            }
            LatLng latLng = new LatLng(footPrintLocationInfo.lat, footPrintLocationInfo.lng);
            View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footprint_marker_content, null);
            TextView cityTV = (TextView) markerView.findViewById(R.id.item_footprint_marker_city);
            TextView dateTV = (TextView) markerView.findViewById(R.id.item_footprint_marker_date);
            cityTV.setText(footPrintLocationInfo.district);
            dateTV.setText(getDateString(footPrintLocationInfo.dateline));
            OverlayOptions option = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(markerView))
                    .zIndex(5);
            contentMarker = (Marker) mBaiduMap.addOverlay(option);
            markerLocationMap.put(contentMarker, footPrintLocationInfo);
        }
    }

    private String getDateString(long timestamp) {
        // dateline is in seconds, and multiplying by 1000 gives the milliseconds that Date
        // expects. For 86400 this is 86400000 ms, shown as 01/02 in any time zone at or ahead of
        // UTC, followed by a fixed suffix.
        Long second = timestamp * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(new Date(second)) + "来过";
    }

    /**
     * Lays the view out at a fixed 90 by 60 pixels, draws it into a new ARGB bitmap, wraps that
     * bitmap in a descriptor, and then recycles the bitmap.
     */
    public BitmapDescriptor fromView(View view) {
        int width = 90;
        int height = 60;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bitmapDescriptor;
    }


    public BitmapDescriptor fromResource(int resourceId) {
        Drawable drawable = getActivity().getResources().getDrawable(resourceId);
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is used directly. Any other drawable is rendered into a
        // new bitmap of its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        // The bitmap is recycled after wrapping, whichever branch produced it.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bitmapDescriptor;
    }



    /**
     * 取AB弧线的中间控制点：从A出发，方向比AB偏转约18度，距离为AB长度的一半
     *
     * @param A 起点
     * @param B 终点
     * @return 弧线中间点
     */
    private LatLng getMidPoint(LatLng A, LatLng B) {
        double lon1 = A.longitude;
        double lon2 = B.longitude;
        double lat1 = A.latitude;
        double lat2 = B.latitude;
        // 防止出现 经度180度的问题
        if (lon2 > lon1 && lon2 - lon1 > 180.0 && lon1 < 0.0) {
            lon1 += 360.0;
        }
        if (lon1 > lon2 && lon1 - lon2 > 180.0 && lon2 < 0.0) {
            lon2 += 360.0;
        }
        double angle;//AB连线的角度
        double distance;//AB之间的距离
        // Horizontal and vertical lines are handled separately. The distance keeps the sign of the
        // coordinate difference, and identical points give a distance of 0, so the result is A
        // itself.
        if (lat2 == lat1) {
            angle = 0.0;
            distance = lon2 - lon1;
        } else if (lon2 == lon1) {
            angle = 1.5707963267948966;
            distance = lat2 - lat1;
        } else {
            // atan returns only angles between -90 and 90 degrees, so when B lies west of A the
            // division gives a negative distance, and the negative half-step below still heads
            // toward B. For example, A at (0,0) and B at lat 1, lon 1 give angle 0.785, distance
            // 1.414 and half 0.707. The offset angle 1.100 then puts the point at lon 0.321, lat
            // 0.630.
            angle = Math.atan((lat2 - lat1) / (lon2 - lon1));
            distance = (lat2 - lat1) / Math.sin(angle);
        }
        // 偏转 PI/10
        double offsetAngle = angle + 0.3141592653589793;
        double half = distance / 2.0;
        double lon = lon1 + Math.cos(offsetAngle) * half;
        double lat = half * Math.sin(offsetAngle) + lat1;
        return new LatLng(lat, lon);
    }
}
