/*
 * Bridge handler registered as "setViewPageTitle": the page's value, as a trimmed string, becomes
 * the title. Null or empty values are ignored, and the response callback is never called. A value
 * of "  " passes the check and sets an empty title.
 */
package com.valbenex.common;

import android.text.TextUtils;

import com.valbenex.common.util.jsbridge.WVJBWebView;

class TitleBridgeHandler implements WVJBWebView.WVJBHandler {

    final H5Fragment fragment;

    TitleBridgeHandler(H5Fragment h5Fragment) {
        fragment = h5Fragment;
    }

    @Override
    public void handle(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
        if (o != null && !TextUtils.isEmpty(o.toString())) {
            fragment.setTitle(o.toString().trim());
        }
    }
}
