package com.valbenex.common;

class FlushQueueTask implements Runnable {

    final H5Fragment.LovebirdJavaScriptinterface scriptInterface;

    FlushQueueTask(H5Fragment.LovebirdJavaScriptinterface lovebirdJavaScriptinterface) {
        scriptInterface = lovebirdJavaScriptinterface;
    }

    @Override
    public void run() {
        scriptInterface.fragment.webView.flushMessageQueue();
    }
}
