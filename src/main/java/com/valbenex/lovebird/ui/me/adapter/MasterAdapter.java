/*
 * Binds master rows: an avatar, name, title, a work image, a VIP badge and a follow button. Taps
 * on the avatar or the work image open the master's user page through CommonUtils.jumpToUser with
 * msaterid. Follow taps are handed to the listener set with setUpListener, which leaves the follow
 * request and the state change to the caller.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.MasterInfo;

public class MasterAdapter extends BaseListAdapter<MasterInfo>{

    public MasterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.item_master;
    }

    @Override
    public void setViewContent(ViewHolder holder, final MasterInfo item, int position) {
        holder.setImageUrl(R.id.master_head, item.head, ImageOptions.HEAD);
        holder.setText(R.id.master_name, item.master);
        holder.setText(R.id.master_title, item.title);
        holder.setImageUrl(R.id.master_work_iv, item.imgUrl, ImageOptions.IMAGE);
        // The badge shows only when isVIP is 1; GONE rather than INVISIBLE also frees its space in
        // the row.
        holder.setVisibility(R.id.master_label_iv, item.isVIP == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.master_follow, item.isFollow == 1 ? "已关注" : "+关注");
        // The label and selected state both follow isFollow, so the caller must update the item
        // and refresh for the button to change.
        holder.setSelected(R.id.master_follow, item.isFollow == 1);
        holder.setOnClickListener(R.id.master_follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the follow tap does nothing.
                if(followListener != null){
                    followListener.onClick(item);
                }
            }
        });
        holder.setOnClickListener(R.id.master_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.jumpToUser(mContext,item.msaterid);
            }
        });
        holder.setOnClickListener(R.id.master_work_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.jumpToUser(mContext,item.msaterid);
            }
        });

    }

    /**
     * Callback that receives the tapped item so the owner can act on it and refresh the list; one
     * listener serves every row.
     */
    public interface OnMasterActionClickListener{
        void onClick(MasterInfo item);
    }

    OnMasterActionClickListener followListener;

    public void setUpListener(OnMasterActionClickListener followListener){
        this.followListener = followListener;
    }
}
