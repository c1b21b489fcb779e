/*
 * Bridge-based WebView client that decides which URLs the WebView loads itself. It hands other
 * schemes to outside apps or to the login screen. After each page load it updates the fragment's
 * title, back button and login-redirect state.
 */
package com.valbenex.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbenex.common.util.jsbridge.WVJBWebView;
import com.valbenex.common.widget.WebViewJsBridge;
import com.valbenex.lovebird.ui.me.LoginActivity;

import java.net.URLDecoder;

class H5WebViewClient extends WebViewJsBridge {

    final H5Fragment fragment;

    H5WebViewClient(H5Fragment h5Fragment, WVJBWebView webView) {
        super(webView);
        fragment = h5Fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isReload;
        // http and https URLs are left to the bridge superclass to decide. Every other scheme
        // returns true, so the WebView never loads it itself.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            isReload = super.shouldOverrideUrlLoading(view, url);
        } else {
            isReload = true;

            // Prefixes are matched without the colon, so any URL beginning with these letters,
            // such as "files:...", takes this branch and is opened with ACTION_VIEW.
            if (url.startsWith("tel") || url.startsWith("geo")
                    || url.startsWith("smsto") || url.startsWith("content")
                    || url.startsWith("file")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // RuntimeException covers the case where no activity handles the intent; the link
                // is then dropped silently.
                try {
                    fragment.startActivity(intent);
                } catch (RuntimeException e) {
                    // No app can open this link, or the URI cannot be shared.
                }
            } else if (url.startsWith("valbenex://login")) {
                String[] urls = url.split("fromUrl=");
                if (urls.length == 2) {
                    try {
                        // A decoding failure or a failure to start login is swallowed, leaving any
                        // earlier redirect value in place.
                        fragment.loginRedirectUrl = URLDecoder.decode(url.split("fromUrl=")[1], "utf-8");
                        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), H5Fragment.LOGIN_REQUEST_CODE);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return isReload;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // When the post-login page finishes loading, history is cleared so back does not return to
        // pages from before login, and the marker is reset.
        if (!TextUtils.isEmpty(fragment.loginRedirectUrl) && url.equals(fragment.loginRedirectUrl)) {
            fragment.webView.clearHistory();
            fragment.loginRedirectUrl = "";
        }
        fragment.hideLoadView();
        fragment.setTitle(webView.getTitle());
        // Same rule as in H5ChromeClient: back is hidden only when there is no history and
        // showBack was false.
        if (!webView.canGoBack() && !fragment.showBackButton) {
            fragment.hideBackImg();
        } else {
            fragment.showBackImg(fragment.backClickListener);
        }
    }

    /**
     * Errors delivered here produce no UI change, and the superclass is not called.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * On Marshmallow and later, only these six error codes are forwarded to the older overload,
     * which is empty; any other code is ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        int errorCode = error.getErrorCode();
        int code = error.getErrorCode();
        if (code == WebViewClient.ERROR_AUTHENTICATION ||
                code == WebViewClient.ERROR_BAD_URL ||
                code == WebViewClient.ERROR_CONNECT ||
                code == WebViewClient.ERROR_TIMEOUT ||
                code == WebViewClient.ERROR_PROXY_AUTHENTICATION ||
                code == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }
}
