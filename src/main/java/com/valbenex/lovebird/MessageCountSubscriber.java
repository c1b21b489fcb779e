/*
 * Handles the unread-message count response for HomeFragment. It shows or hides the two red-dot
 * badges and passes the same info on to MainActivity's badge.
 */
package com.valbenex.lovebird;

import android.text.TextUtils;
import android.view.View;

import com.valbenex.MainActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.MessageCountInfo;

/**
 * 获取信息通知数量
 */
class MessageCountSubscriber extends RetrofitUtil.CustomSubscriber {

    final HomeFragment fragment;

    MessageCountSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        updateRedDot((MessageCountInfo) response);
    }

    public void updateRedDot(MessageCountInfo messageCountInfo) {
        // A null response or an empty allNum hides both badges; otherwise both show the same
        // formatted count.
        if (messageCountInfo != null && !TextUtils.isEmpty(messageCountInfo.allNum)) {
            // 有未处理的消息
            fragment.informRedDot.setVisibility(View.VISIBLE);
            fragment.collapseInformRedDot.setVisibility(View.VISIBLE);
            fragment.informRedDot.setText(CommonUtils.formatBadgeCount(messageCountInfo.allNum));
            fragment.collapseInformRedDot.setText(CommonUtils.formatBadgeCount(messageCountInfo.allNum));
        } else {
            // 信息已全部处理完
            fragment.informRedDot.setVisibility(View.GONE);
            fragment.collapseInformRedDot.setVisibility(View.GONE);
        }

        // 刷新小红点
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).updateMessageBadge(messageCountInfo);
        }
    }

    /**
     * Failures are ignored, so the badges keep their last state.
     */
    @Override
    public void onFailure(int code, String message) {
    }
}
