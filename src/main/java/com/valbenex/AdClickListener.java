/*
 * Handles a tap on the splash ad by opening MainActivity, handing the banner to
 * CommonUtils.handleActionInfo, then finishing the splash.
 */
package com.valbenex;

import android.content.Intent;
import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.BannerInfo;

class AdClickListener implements View.OnClickListener {

    final BannerInfo bannerInfo;

    final SplashActivity activity;

    AdClickListener(final SplashActivity activity, final BannerInfo bannerInfo) {
        this.activity = activity;
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void onClick(View view) {
        // MainActivity is started before the banner action runs, and the splash finishes only
        // after both.
        activity.startActivity(new Intent(activity, MainActivity.class));
        CommonUtils.handleActionInfo(bannerInfo, activity);
        activity.finish();
    }
}
