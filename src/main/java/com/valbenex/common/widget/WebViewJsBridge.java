/*
 * Subclasses JsBridgeHandler without adding behaviour, passing the WVJBWebView straight to the
 * parent constructor.
 */
package com.valbenex.common.widget;

import com.valbenex.common.util.jsbridge.JsBridgeHandler;
import com.valbenex.common.util.jsbridge.WVJBWebView;

/**
 * 自定义js事件桥接类
 */
public class WebViewJsBridge extends JsBridgeHandler {

    public WebViewJsBridge(WVJBWebView webView) {
        super(webView);
    }

}
