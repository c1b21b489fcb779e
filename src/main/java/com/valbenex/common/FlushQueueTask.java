/*
 * Runnable posted to the WebView by the JavaScript interface's flushQueue, so flushMessageQueue
 * runs on the UI thread instead of the thread that invoked the JavaScript method.
 */
package com.valbenex.common;

class FlushQueueTask implements Runnable {

    final H5Fragment.LovebirdJavaScriptInterface scriptInterface;

    FlushQueueTask(H5Fragment.LovebirdJavaScriptInterface lovebirdJavaScriptinterface) {
        scriptInterface = lovebirdJavaScriptinterface;
    }

    @Override
    public void run() {
        scriptInterface.fragment.webView.flushMessageQueue();
    }
}
