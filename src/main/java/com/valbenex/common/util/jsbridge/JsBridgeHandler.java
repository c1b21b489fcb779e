package com.valbenex.common.util.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of a WVJBWebView: injects the bridge when a page finishes loading and takes the
 * bridge's signal URLs instead of loading them. Other URLs load normally (returns false).
 */
public class JsBridgeHandler extends WebViewClient {

    protected final WVJBWebView webView;

    public JsBridgeHandler(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            String lower = url.toLowerCase();
            if (lower.startsWith(WVJBWebView.BRIDGE_LOADED_URL)) {
                webView.loadBridge();
                return true;
            }
            if (lower.startsWith(WVJBWebView.QUEUE_HAS_MESSAGE_URL)) {
                webView.flushMessageQueue();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadBridge();
    }
}
