/*
 * Forwards a fetched MessageCountInfo to MainActivity.updateMessageBadge. The cast happens in
 * onResponse, so a response of another type throws ClassCastException there.
 */
package com.valbenex;

import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.MessageCountInfo;

class MessageCountSubscriber extends RetrofitUtil.CustomSubscriber {

    final MainActivity activity;

    MessageCountSubscriber(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        updateMessageCount((MessageCountInfo) response);
    }

    public void updateMessageCount(final MessageCountInfo info) {
        activity.updateMessageBadge(info);
    }

    @Override
    public void onFailure(int statusCode, String msg) {

    }
}
