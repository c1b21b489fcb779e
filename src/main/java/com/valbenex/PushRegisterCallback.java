/*
 * Reacts to push registration. On success it logs the device token and binds the current user id
 * as an alias of type "uid", and PushAliasCallback logs the result. On failure it logs both error
 * strings.
 */
package com.valbenex;

import android.util.Log;

import com.valbenex.lovebird.data.model.UserInfo;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

class PushRegisterCallback implements IUmengRegisterCallback {

    final BaseApplication application;

    PushRegisterCallback(final BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String deviceToken) {
        Log.i("valbenexLog", "注册成功：deviceToken：-------->  " + deviceToken);
        PushAgent.getInstance(application.getApplicationContext()).setAlias(UserInfo.getUserId(), "uid", new PushAliasCallback(this));
    }

    @Override
    public void onFailure(String s, String s1) {
        Log.e("valbenexLog", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
    }
}
