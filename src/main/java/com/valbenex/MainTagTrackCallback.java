/*
 * Tag callback for UTrack that ignores both the success flag and the message.
 */
package com.valbenex;

import com.umeng.message.UTrack;

class MainTagTrackCallback implements UTrack.ICallBack {

    final MainActivity activity;

    MainTagTrackCallback(final MainActivity a) {
        activity = a;
    }

    @Override
    public void onMessage(final boolean b, final String s) {

    }
}
