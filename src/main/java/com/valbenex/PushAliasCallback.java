/*
 * Logs the result string and success flag reported after PushRegisterCallback sets the push alias.
 */
package com.valbenex;

import android.util.Log;

import com.umeng.message.UTrack;

class PushAliasCallback implements UTrack.ICallBack {

    final PushRegisterCallback pushCallback;

    PushAliasCallback(final PushRegisterCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    @Override
    public void onMessage(boolean b, String s) {
        Log.i("valbenexLog", "setAlias：s：-------->  " + s + "|b:" + b);
    }

}
