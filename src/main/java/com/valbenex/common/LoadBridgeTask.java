/*
 * Runnable posted by the JavaScript interface's loadBridge; it calls loadBridge on the fragment's
 * WebView on the UI thread.
 */
package com.valbenex.common;

class LoadBridgeTask implements Runnable {

    final H5Fragment.LovebirdJavaScriptInterface scriptInterface;

    LoadBridgeTask(H5Fragment.LovebirdJavaScriptInterface lovebirdJavaScriptinterface) {
        scriptInterface = lovebirdJavaScriptinterface;
    }

    @Override
    public void run() {
        scriptInterface.fragment.webView.loadBridge();
    }
}
