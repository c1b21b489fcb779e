/*
 * Shows a notification screen with five rows, each with an unread-count badge. onCreate binds the
 * views, registers this activity as the click listener for every row, and asks the server for the
 * counts once. updateCount shows or hides each badge from the response. Tapping a row opens
 * MessageListActivity with that row's category code and hides its badge. Counts are fetched only
 * in onCreate, so after that the badges change only when rows are clicked.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.MessageCountInfo;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.notification_system_count)
    TextView systemCountTV;

    @Bind(R.id.notification_comment_count)
    TextView commentCountTV;

    @Bind(R.id.notification_follow_count)
    TextView followCountTV;

    @Bind(R.id.notification_like_count)
    TextView likeCountTV;

    @Bind(R.id.notification_letter_count)
    TextView letterCountTV;

    @Bind(R.id.notification_system_fl)
    FrameLayout systemFL;

    @Bind(R.id.notification_comment_fl)
    FrameLayout commentFL;

    @Bind(R.id.notification_follow_fl)
    FrameLayout followFL;

    @Bind(R.id.notification_like_fl)
    FrameLayout likeFL;

    @Bind(R.id.notification_letter_fl)
    FrameLayout letterFL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);


        setActivityTitle("通知");

        // Binding must come before setViewListener, which uses the bound FrameLayouts.
        ButterKnife.bind(this);
        setViewListener();
        getMessageCount();

    }

    private void getMessageCount() {
        // The argument string is sent as is. The response goes straight to updateCount.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMessageCount("zhanwei"), this).subscribe(new RetrofitUtil.CustomSubscriber<MessageCountInfo>() {
            @Override
            public void onResponse(MessageCountInfo messageCountInfo) {
                updateCount(messageCountInfo);
            }

            // A failure does nothing, so the badges keep whatever visibility the layout gives
            // them.
            @Override
            public void onFailure(int status, String message) {

            }
        });
    }

    /**
     * Each count is a string. If it is non-empty, its badge is shown with that text; if it is null
     * or empty, the badge is hidden. For example, sysNum "3" shows a system badge reading "3", and
     * sysNum "" hides it. A value of "0" is non-empty, so it shows a "0" badge. A null info object
     * leaves all five badges as they are.
     */
    final void updateCount(MessageCountInfo messageCountInfo) {
        if (messageCountInfo != null) {
            if (!TextUtils.isEmpty(messageCountInfo.sysNum)) {
                systemCountTV.setVisibility(View.VISIBLE);
                systemCountTV.setText(messageCountInfo.sysNum);
            } else {
                systemCountTV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(messageCountInfo.commentNum)) {
                commentCountTV.setVisibility(View.VISIBLE);
                commentCountTV.setText(messageCountInfo.commentNum);
            } else {
                commentCountTV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(messageCountInfo.followNum)) {
                followCountTV.setVisibility(View.VISIBLE);
                followCountTV.setText(messageCountInfo.followNum);
            } else {
                followCountTV.setVisibility(View.GONE);
            }

            // The like row's badge is driven by upNum.
            if (!TextUtils.isEmpty(messageCountInfo.upNum)) {
                likeCountTV.setVisibility(View.VISIBLE);
                likeCountTV.setText(messageCountInfo.upNum);
            } else {
                likeCountTV.setVisibility(View.GONE);
            }

            // The letter row's badge is driven by mailNum.
            if (!TextUtils.isEmpty(messageCountInfo.mailNum)) {
                letterCountTV.setVisibility(View.VISIBLE);
                letterCountTV.setText(messageCountInfo.mailNum);
            } else {
                letterCountTV.setVisibility(View.GONE);
            }
        }
    }

    private void setViewListener() {
        systemFL.setOnClickListener(this);
        commentFL.setOnClickListener(this);
        followFL.setOnClickListener(this);
        likeFL.setOnClickListener(this);
        letterFL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The codes 100 to 500 are the ones MessageListActivity checks to pick its title and
        // category.
        switch (view.getId()) {
            case R.id.notification_system_fl:
                startActivity(new Intent(this, MessageListActivity.class).putExtra("extra_type", 100));
                // The badge is hidden only on this screen, right after the list opens. The server
                // is not asked again, so the badge stays hidden while this activity lives.
                systemCountTV.setVisibility(View.GONE);
                break;
            case R.id.notification_comment_fl:
                startActivity(new Intent(this, MessageListActivity.class).putExtra("extra_type", 200));
                commentCountTV.setVisibility(View.GONE);
                break;
            case R.id.notification_follow_fl:
                startActivity(new Intent(this, MessageListActivity.class).putExtra("extra_type", 300));
                followCountTV.setVisibility(View.GONE);
                break;
            case R.id.notification_like_fl:
                startActivity(new Intent(this, MessageListActivity.class).putExtra("extra_type", 400));
                likeCountTV.setVisibility(View.GONE);
                break;
            case R.id.notification_letter_fl:
                startActivity(new Intent(this, MessageListActivity.class).putExtra("extra_type", 500));
                letterCountTV.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
