/*
 * Binds chat messages to a list, choosing a left or right bubble layout from each message's type
 * and filling in the avatar, text and formatted time.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.ChatInfo;

public class ChatAdapter extends BaseListAdapter<ChatInfo> {

    public ChatAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        // Type 0 takes the left layout and any other value takes the right one.
        return mDatas.get(position).type == 0 ? R.layout.item_chat_list_left : R.layout.item_chat_list_right;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is returned as is; ListView expects values from 0 to getViewTypeCount() - 1, so
        // 0 and 1 match the two layouts above.
        return mDatas.get(position).type;
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, final ChatInfo info, int position) {
        viewHolder.setImageUrl(R.id.chat_head, info.head);
        viewHolder.setText(R.id.chat_content, info.content);
        // dateline is in seconds and is formatted through CommonUtils for display.
        viewHolder.setText(R.id.chat_time, CommonUtils.formatDateTimeFromSeconds(info.dateline));

        // Clears any click listener the item view may hold, so chat rows do not respond to taps.
        viewHolder.getItemView().setOnClickListener(null);
    }
}
