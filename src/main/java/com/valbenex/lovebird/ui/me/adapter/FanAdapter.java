/*
 * Lists a user's fans with avatar, name and follow state shown by the selected state and an icon.
 * The follow tap is handed to a caller-supplied listener. A row tap opens the fan's profile, or
 * the main screen at index 4 when the fan is the signed-in user.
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
import com.valbenex.lovebird.data.model.common.FanInfo;
import com.valbenex.lovebird.ui.UserActivity;

public class FanAdapter extends BaseListAdapter<FanInfo> {

    public FanAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_fan;
    }

    @Override
    public void setViewContent(ViewHolder holder, final FanInfo info, int position) {
        holder.setImageUrl(R.id.fan_head, info.head);
        holder.setText(R.id.fan_name, info.username);
        holder.setSelected(R.id.fan_follow_ll, info.isFollow == 1);
        // The icon shows only when isFollow is 1, so any other value is drawn as not followed.
        holder.setVisibility(R.id.fan_follow_icon, info.isFollow == 1 ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.fan_follow_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the follow tap does nothing; the adapter never changes
                // isFollow itself.
                if(followListener!=null)
                    followListener.onClick(info);
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with an empty uid ignores taps, since no profile can be opened.
                if(!TextUtils.isEmpty(info.uid))
                {
                    // Compares against the signed-in user's id so tapping yourself goes to the
                    // main screen with startIdx 4 rather than the other-user profile.
                    if(info.uid.equals(UserInfo.getUserId()))
                        mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("startIdx", 4));
                    else
                        mContext.startActivity(new Intent(mContext, UserActivity.class).putExtra("extra_uid", info.uid));
                }
            }
        });
    }

   public interface OnFanActionClickListener{
       void onClick(FanInfo fanInfo);
    }

    /**
     * Package-private and null until setFollowListener is called.
     */
    OnFanActionClickListener followListener;

    public void setFollowListener(OnFanActionClickListener followListener) {
        this.followListener = followListener;
    }
}
