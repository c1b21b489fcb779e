/*
 * UTrack callback whose onMessage does nothing, so the success flag and message it receives are
 * dropped.
 */
package com.valbenex;

import com.umeng.message.UTrack;

class MainPushTrackCallback implements UTrack.ICallBack {

    final MainActivity activity;

    MainPushTrackCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(final boolean b, final String s) {

    }
}
