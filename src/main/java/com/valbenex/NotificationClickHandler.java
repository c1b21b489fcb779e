/*
 * Handles a tap on a push notification with a custom action. It logs the message as JSON, opens
 * MainActivity, then parses the custom payload into PushData and routes it through
 * CommonUtils.jumpByPush.
 */
package com.valbenex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.PushData;
import com.google.gson.Gson;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {

    final BaseApplication application;

    NotificationClickHandler(final BaseApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        Log.d("valbenexLog", new Gson().toJson(uMessage));
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an activity.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            CommonUtils.jumpByPush(new Gson().fromJson(uMessage.custom, PushData.class), BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
