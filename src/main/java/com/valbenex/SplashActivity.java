/*
 * Shows a full-screen splash that fetches a launch ad after a storage permission request. Without
 * a usable ad it opens MainActivity at once. Otherwise it shows the image with a skip label and a
 * three-second countdown; the countdown, like a tap on skip, opens MainActivity, while a tap on
 * the image runs the banner's action. Helper classes hold this activity and call back into
 * loadLaunchAd, showAd and goToMain, and the countdown's Subscription lives in a field they share.
 */
package com.valbenex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.permission.PermissionGroups;
import com.valbenex.common.permission.Permissions;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BannerInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ssqp.lobby.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.splash_ad_iv)
    ImageView adIV;

    @Bind(R.id.tv_skip)
    TextView skipTV;

    /**
     * Set only in showAd; CountdownAction and onDestroy unsubscribe it, so it stays null when no
     * ad was shown.
     */
    Subscription subscription;

    private static final int COUNTDOWN_SECONDS = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brings an existing task forward, the splash closes without showing
        // or loading anything.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);

        // Whether permissions are granted, denied or answered, each of the three actions passed
        // here ends in loadLaunchAd.
        Permissions.requestPermissions(this,
                Arrays.asList(PermissionGroups.storagePermissions),
                new SplashLoadAction(this),
                new SplashPermissionDeniedAction(this),
                new SplashPermissionResultAction(this));
    }

    final void loadLaunchAd() {
        final String uid = "";
        // If no response arrives within three seconds, the timeout raises an error instead of
        // waiting further.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getLaunchAd(uid), this)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribe(new BannerSubscriber(this));
    }

    final void showAd(BannerInfo bannerInfo) {
        ImageLoader.getInstance().displayImage(bannerInfo.imgUrl, adIV, ImageOptions.defaultOptions);
        adIV.setOnClickListener(new AdClickListener(this, bannerInfo));
        skipTV.setVisibility(View.VISIBLE);
        skipTV.setText(String.format("跳过 %d", COUNTDOWN_SECONDS));
        skipTV.setOnClickListener(new SkipClickListener(this));
        // Emits 0, 1, 2 and so on, one second apart, on the main thread because CountdownAction
        // touches views; ticks are dropped if delivery falls behind.
        subscription = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(new CountdownAction(this));
    }

    final void goToMain() {
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
