package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.NoticeInfo;

class NoticeClickListener implements View.OnClickListener {

    final NoticeView noticeView;
    final NoticeInfo noticeInfo;

    NoticeClickListener(NoticeView paramNoticeView, NoticeInfo paramNoticeInfo) {
        this.noticeView = paramNoticeView;
        this.noticeInfo = paramNoticeInfo;
    }

    /**
     * Jumps using the notice this listener was created with and the notice view's context.
     */
    public void onClick(View paramView) {
        CommonUtils.handleActionInfo(this.noticeInfo, this.noticeView.getContext());
    }
}
