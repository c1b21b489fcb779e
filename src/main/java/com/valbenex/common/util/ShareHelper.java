/*
 * Wraps Umeng ShareAction. Each public method first checks its input, then builds a UMWeb or
 * UMImage and opens the share board limited to PLATFORMS, with a new ResultToastListener. That
 * listener holds the activity and turns the platform's result into a short toast, which is skipped
 * once the activity is finishing. No state is kept between calls.
 */
package com.valbenex.common.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Sharing through Umeng share: opens the share board with WeChat, QQ and Weibo and shares to the
 * platform picked; the result is shown as a toast. Nothing happens without an activity or without
 * something to share.
 */
public class ShareHelper {

    /**
     * This array is passed to setDisplayList, so it decides which platforms the share board shows.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};

    /**
     * 分享网页链接。
     *
     * @param url     网页地址
     * @param img     缩略图地址，可为空
     * @param title   标题（为空时用网址）
     * @param summary 描述
     */
    public static void shareWebPage(Activity activity, String url, String img, String title, String summary) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(TextUtils.isEmpty(title) ? url : title);
        // A null summary is sent as an empty description rather than null.
        web.setDescription(summary == null ? "" : summary);
        // When img is empty no thumbnail is set, and the link is shared without one.
        if (!TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(activity, img));
        }
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(PLATFORMS)
                .setCallback(new ResultToastListener(activity))
                .open();
    }

    /**
     * 分享网络图片。
     */
    public static void shareImageUrl(Activity activity, String imageUrl) {
        if (activity == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        UMImage image = new UMImage(activity, imageUrl);
        // The same URL serves as both the shared image and its thumbnail.
        image.setThumb(new UMImage(activity, imageUrl));
        new ShareAction(activity)
                .withMedia(image)
                .setDisplayList(PLATFORMS)
                .setCallback(new ResultToastListener(activity))
                .open();
    }

    /**
     * 分享结果提示
     */
    static final class ResultToastListener implements UMShareListener {

        /**
         * One listener is created for each share call, and it holds that call's activity until a
         * callback fires.
         */
        final Activity activity;

        ResultToastListener(Activity activity) {
            this.activity = activity;
        }

        /**
         * Nothing is shown when sharing starts; only success, error and cancel are reported.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("分享取消");
        }

        private void toast(String text) {
            // The result arrives after the user returns from the other app, when this activity may
            // already be finishing.
            if (!activity.isFinishing()) {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
