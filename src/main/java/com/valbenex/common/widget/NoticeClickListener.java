/*
 * Click handler bound to one NoticeInfo. A tap passes that notice and the NoticeView's context to
 * CommonUtils.handleActionInfo, whichever view was clicked.
 */
package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.NoticeInfo;

class NoticeClickListener implements View.OnClickListener {

    final NoticeView noticeView;
    final NoticeInfo noticeInfo;

    NoticeClickListener(NoticeView noticeView, NoticeInfo noticeInfo) {
        this.noticeView = noticeView;
        this.noticeInfo = noticeInfo;
    }

    public void onClick(View v) {
        CommonUtils.handleActionInfo(this.noticeInfo, this.noticeView.getContext());
    }
}
