package com.valbenex.common;

class LoadBridgeTask implements Runnable {

    final H5Fragment.LovebirdJavaScriptinterface scriptInterface;

    LoadBridgeTask(H5Fragment.LovebirdJavaScriptinterface lovebirdJavaScriptinterface) {
        scriptInterface = lovebirdJavaScriptinterface;
    }

    @Override
    public void run() {
        scriptInterface.fragment.webView.loadBridge();
    }
}
