/*
 * Lists messages with the sender's avatar, name, relative time and text. The type given at
 * construction decides what a tap on a message without a tid does: type 500 opens a chat with the
 * sender, and any other type ignores the tap. A tap on the avatar opens the sender's profile, or
 * the main screen when the sender is the logged-in user.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.MessageInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.valbenex.lovebird.ui.ChatActivity;
import com.valbenex.lovebird.ui.UserActivity;

public class MessageAdapter extends BaseListAdapter<MessageInfo> {

    /**
     * Fixed for the adapter's life; it is only compared with 500 in the row click.
     */
    int type;

    public MessageAdapter(Context context,int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.item_message;
    }

    @Override
    public void setViewContent(ViewHolder holder, final MessageInfo item, int position) {
        holder.setImageUrl(R.id.message_head,item.head);
        holder.setText(R.id.message_name,item.messageUsername);
        // The dateline is shown relative to now through formatTimeAgo rather than as a date.
        holder.setText(R.id.message_time,CommonUtils.formatTimeAgo(item.dateline));
        holder.setText(R.id.message_content,item.messageContent);
        holder.findView(R.id.message_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing sender id does nothing. The logged-in user's own id opens MainActivity
                // with startIdx 4, and any other id opens UserActivity.
                if(!TextUtils.isEmpty(item.messageUid)) {
                    if (item.messageUid.equals(UserInfo.getUserId())) {
                        mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("startIdx", 4));
                    } else {
                        mContext.startActivity(new Intent(mContext, UserActivity.class).putExtra("extra_uid", item.messageUid));
                    }
                }
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tid takes priority and opens the article. Only messages without a tid, in an
                // adapter of type 500, open ChatActivity with the sender's id and name.
                if(!TextUtils.isEmpty(item.tid)){
                    mContext.startActivity(new Intent(mContext, ArticleBirdDetailActivity.class).putExtra("article_id",item.tid));
                }else if(type==500){
                    mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("extra_uid",item.messageUid).putExtra("extra_text",item.messageUsername));
                }
            }
        });
    }

}
