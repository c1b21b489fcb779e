/*
 * Binds each searched user row: avatar, name and a follow button whose label and selected state
 * come from isFollow. Follow taps are handed to a listener set through setFollowListener, while
 * taps on the rest of the row open a profile, using the main screen for the signed-in user and
 * UserActivity for anyone else.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.ui.UserActivity;

public class SearchUserAdapter extends BaseListAdapter<CommonUserInfo> {

    public SearchUserAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search_user;
    }

    public interface OnFollowActionClickListener {
        void onClick(CommonUserInfo info);
    }

    @Override
    public void setViewContent(final ViewHolder holder, final CommonUserInfo info, final int position) {
        holder.setImageUrl(R.id.head, info.head);
        holder.setText(R.id.name, info.userName);
        // Only isFollow equal to 1 counts as followed; any other value shows the follow prompt.
        holder.setText(R.id.follow, info.isFollow == 1 ? "已关注" : "+关注");
        holder.setSelected(R.id.follow, info.isFollow == 1);
        holder.setOnClickListener(R.id.follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter never changes isFollow itself, so the listener, which may be unset,
                // has to update the data and refresh before the label changes.
                if (followListener != null)
                    followListener.onClick(info);
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row with an empty or null uid ignores taps.
                if (!TextUtils.isEmpty(info.uid)) {
                    if (info.uid.equals(UserInfo.getUserId())) //跳转到自己的页面
                        mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("startIdx", 4));
                    else
                        mContext.startActivity(new Intent(mContext, UserActivity.class)
                                .putExtra("extra_uid", info.uid));
                }
            }
        });
    }

    OnFollowActionClickListener followListener;

    public void setFollowListener(OnFollowActionClickListener followListener) {
        this.followListener = followListener;
    }
}
