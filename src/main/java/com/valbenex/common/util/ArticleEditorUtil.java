package com.valbenex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valbenex.common.H5Fragment;
import com.valbenex.lovebird.ui.h5.H5Activity;

/**
 * Opens web pages: every page opens in H5Activity, which passes the "extras" bundle to H5Fragment
 * (keys "url", "shareUrl", "shareTitle", "shareSummary", "shareImg", "showBack", "open_type").
 * An empty url opens nothing.
 */
public class ArticleEditorUtil {

    /** 普通网页（协议、帮助、关于、意见反馈等） */
    static final int OPEN_TYPE_PAGE = 0;
    /** 文章编辑页 */
    static final int OPEN_TYPE_EDIT = 1;

    public static void openUrl(Activity activity, String url) {
        open(activity, url, null, null, null, null, OPEN_TYPE_PAGE);
    }

    /**
     * From any Context; outside an Activity the page starts in a new task.
     */
    public static void openWebPage(Context context, String url) {
        open(context, url, null, null, null, null, OPEN_TYPE_PAGE);
    }

    /**
     * Opens a page that can be shared: the page shows a share button when shareUrl is not empty.
     */
    public static void openWebPageWithShare(Context context, String url, String shareUrl, String shareTitle,
                                            String shareSummary, String shareImg) {
        open(context, url, shareUrl, shareTitle, shareSummary, shareImg, OPEN_TYPE_PAGE);
    }

    /**
     * 打开文章的编辑网页（仅编辑作者可见）。
     */
    public static void openWebView(Activity activity, String url) {
        open(activity, url, null, null, null, null, OPEN_TYPE_EDIT);
    }

    private static void open(Context context, String url, String shareUrl, String shareTitle,
                             String shareSummary, String shareImg, int openType) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(H5Fragment.OPEN_TYPE_KEY, openType);
        bundle.putString("url", url);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSummary", shareSummary);
        bundle.putString("shareImg", shareImg);
        bundle.putBoolean("showBack", true);
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("extras", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
