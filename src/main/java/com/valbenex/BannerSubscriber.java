/*
 * Receives the launch-ad response for the splash screen and decides whether to show the ad or go
 * straight to the main screen.
 */
package com.valbenex;

import android.text.TextUtils;

import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BannerInfo;

class BannerSubscriber extends RetrofitUtil.CustomSubscriber {

    final SplashActivity activity;

    BannerSubscriber(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleBanner((BannerInfo) response);
    }

    public void handleBanner(final BannerInfo info) {
        // A missing banner, or one with a null or empty image URL, skips the ad entirely.
        if (info == null || TextUtils.isEmpty(info.imgUrl)) {
            activity.goToMain();
        } else {
            activity.showAd(info);
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        activity.goToMain();
    }
}
