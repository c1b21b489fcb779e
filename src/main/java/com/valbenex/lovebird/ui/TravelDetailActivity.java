/*
 * Shows the details of one travel, identified by the id in the EXTRA_TRAVEL_TID extra. onCreate
 * binds the views and then calls setData. setData closes the screen with a toast if the id is
 * empty; otherwise it fetches the detail while a loading dialog is shown. When the detail arrives,
 * it is stored in travelInfo and updateUi fills in the images, texts, cover height and the HTML
 * body. The follow button sends a follow request for the leader of the stored travel and then
 * switches itself to the followed state.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.TravelInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * travel详情页
 */
public class TravelDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is the intent extra key that callers use to pass the travel id.
     */
    public static final String EXTRA_TRAVEL_TID = "travel_tid";

    @Bind(R.id.travel_img)
    ImageView coverIV;
    @Bind(R.id.travel_head)
    ImageView leaderHeadIV;
    @Bind(R.id.travel_name)
    TextView leaderNameTV;
    @Bind(R.id.travel_icon)
    ImageView leaderIcon;
    @Bind(R.id.travel_follow)
    TextView followTV;
    @Bind(R.id.travel_title)
    TextView titleTV;
    @Bind(R.id.travel_price)
    TextView priceTV;
    @Bind(R.id.travel_date)
    TextView dateTV;
    @Bind(R.id.travel_webview)
    WebView webView;

    private String tid;

    /**
     * Stays null until the detail response arrives, so follow clicks before then do nothing.
     */
    TravelInfo travelInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        setActivityTitle("鸟团游");

        ButterKnife.bind(this);
        // The right-hand navigation image opens MainActivity.
        setRightImg(R.drawable.nav_more_grey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainActivity.class);
            }
        });
        setData();
        followTV.setOnClickListener(this);
    }

    private void setData() {
        tid = getIntent().getStringExtra(EXTRA_TRAVEL_TID);
        // A null or empty id counts as missing.
        if(TextUtils.isEmpty(tid)) {
            showMiddleToast("出了点问题，请稍后再试～");
            // finish does not stop onCreate, so the click listener after setData is still
            // registered.
            finish();
        } else {
            getTravelDetail(tid);
        }
    }

    private void getTravelDetail(String tid) {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getTravelDetail(tid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<TravelInfo>() {
                    @Override
                    public void onResponse(TravelInfo data) {
                        // The loading dialog is hidden on both the success path and the failure
                        // path.
                        hideLoadDialog();
                        travelInfo = data;
                        updateUi(data);
                    }

                    @Override
                    public void onFailure(int error_code, String body) {
                        hideLoadDialog();
                        showMiddleToast(body);
                    }
                });
    }

    final void updateUi(TravelInfo travel) {
        if (null != travel) {
            ImageLoader.getInstance().displayImage(travel.imgUrl, coverIV, ImageOptions.DEFAULT_OPTIONS, null);
            ImageLoader.getInstance().displayImage(travel.head, leaderHeadIV, ImageOptions.DEFAULT_OPTIONS, null);
            // The leader's group icon uses ImageLoader's default options, unlike the two images
            // above.
            ImageLoader.getInstance().displayImage(travel.leaderGroupIcon, leaderIcon);
            leaderNameTV.setText(travel.leader);

            // Only the value 1 means the leader is already followed; any other value shows the
            // follow text and keeps the button enabled.
            followTV.setText(travel.isFollow == 1 ? "已关注" : "关注");
            followTV.setEnabled(travel.isFollow == 1 ? false : true);

            titleTV.setText(travel.subject);
            // Prefixing an empty string makes setText receive a CharSequence, whatever the type of
            // cost.
            priceTV.setText("" + travel.cost);
            dateTV.setText("出团日期：" + travel.travelDate);

            // 设置imageView高度
            int w = travel.imgWidth;
            int h = travel.imgHeight;

            // Both sizes must be positive; this check also prevents division by zero.
            if (w > 0 && h > 0) {
                // The cast assumes the cover image sits directly inside a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) coverIV.getLayoutParams();
                // The cover is scaled to full screen width with its aspect ratio kept. For
                // example, an 800×600 image on a 1080 px wide screen gets a height of 600*1080/800
                // = 810. Multiplying before dividing keeps the integer result exact.
                lp.height = h * CommonUtils.getScreenWidth(this) / w;
                coverIV.setLayoutParams(lp);
            }
            // The server's HTML fragment is wrapped in html tags before it is loaded.
            String html = "<html>" + travel.web_view + "</html>";
            // The charset is given inside the MIME type string.
            webView.loadData(html, "text/html; charset=UTF-8", null);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.travel_follow:
                follow(travelInfo);
                break;
        }
    }


    /**
     * 关注团长
     */
    private void follow(final TravelInfo travel) {
        // A null travel, meaning the detail has not loaded yet, sends no request.
        if (null != travel) {
            RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(travel.leaderid))
                    .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                        @Override
                        public void onResponse(List<HintInfo> data) {
                            // The server's message is shown only when the first hint exists and
                            // its showMessage text is non-empty.
                            if (null != data && !data.isEmpty() && !TextUtils.isEmpty(data.get(0).showMessage)) {
                                showToast(data.get(0).showMessage);
                            }
                            // The cached travel is marked as followed, which keeps it consistent
                            // with the button state set below.
                            travel.isFollow = 1;
                            followTV.setText("已关注");
                            // Disabling the button prevents a second follow request for the same
                            // leader.
                            followTV.setEnabled(false);
                        }

                        @Override
                        public void onFailure(int error_code, String body) {
                            // On failure the button keeps its state, so the user can try again.
                            showToast(body);
                        }
                    });
        }
    }

}
