/*
 * Fills ranking rows with a 1-based rank, the user's head and name, one count chosen by the type
 * given to setType, and a follow toggle. Follow taps are only forwarded to followListener with the
 * row's RankInfo; tapping the row opens that user's page, or the main screen at index 4 when the
 * row belongs to the logged-in user.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.RankInfo;
import com.valbenex.lovebird.ui.UserActivity;

public class RankAdapter extends BaseListAdapter<RankInfo> {
    /**
     * Picks the count shown: 100 shows birdNum, 200 articleNum, 300 credit; any other value sets
     * neither count nor unit.
     */
    private int type;

    public RankAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_rank;
    }

    @Override
    public void setViewContent(ViewHolder v, final RankInfo item, int position) {
        // Rank is position plus one; positions 0 to 2 (ranks 1 to 3) get the highlight color and
        // bold face, later rows black and normal.
        v.setText(R.id.item_rank_tv, String.valueOf(position + 1));
        v.setTextColor(R.id.item_rank_tv, position < 3 ? Color.parseColor("#ffad29") : Color.BLACK);
        ((TextView)v.findView(R.id.item_rank_tv)).setTypeface(position < 3 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        v.setImageUrl(R.id.item_rank_head, item.head);
        v.setText(R.id.item_rank_name, item.userName);

        switch (type) {
            case 100:
                v.setText(R.id.item_rank_num, String.valueOf(item.birdNum));
                v.setText(R.id.item_rank_unit, "种");
                break;
            case 200:
                v.setText(R.id.item_rank_num, String.valueOf(item.articleNum));
                v.setText(R.id.item_rank_unit, "篇");
                break;
            case 300:
                v.setText(R.id.item_rank_num, String.valueOf(item.credit));
                v.setText(R.id.item_rank_unit, "分");
                break;
        }

        // isFollow == 1 shows the selected, followed state; any other value shows the follow
        // label.
        v.setSelected(R.id.item_rank_follow_tv, item.isFollow == 1);
        v.setText(R.id.item_rank_follow_tv, item.isFollow == 1 ? "已关注" : "关注");
        v.setOnClickListener(R.id.item_rank_follow_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    followListener.onClick(item);
                }
            }
        });
        v.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a uid do nothing when tapped.
                if (!TextUtils.isEmpty(item.uid)) {
                    // The logged-in user's own row opens MainActivity with startIdx 4 instead of a
                    // UserActivity page.
                    if (item.uid.equals(UserInfo.getUserId())) {
                        mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("startIdx", 4));
                    } else {
                        mContext.startActivity(new Intent(mContext, UserActivity.class).putExtra("extra_uid", item.uid));
                    }
                }
            }
        });
    }

    OnFollowClickListener followListener;

    public interface OnFollowClickListener {
        void onClick(RankInfo item);
    }

    public void setFollowListener(OnFollowClickListener onFollowClickListener) {
        followListener = onFollowClickListener;
    }
}
