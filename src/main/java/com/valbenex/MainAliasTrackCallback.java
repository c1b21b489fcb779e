/*
 * Callback for an alias operation on UTrack; its success flag and message are ignored.
 */
package com.valbenex;

import com.umeng.message.UTrack;

class MainAliasTrackCallback implements UTrack.ICallBack {

    final MainActivity activity;

    MainAliasTrackCallback(MainActivity a) {
        activity = a;
    }

    @Override
    public void onMessage(boolean b, String s) {

    }
}
