/*
 * Shows each bird video as a thumbnail and opens VideoPlayActivity with that video's URL when its
 * row is tapped.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdDetailInfo;
import com.valbenex.lovebird.ui.VideoPlayActivity;

public class VideoAdapter extends BaseListAdapter<BirdDetailInfo.Video> {
    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_video;
    }

    @Override
    public void setViewContent(ViewHolder holder, final BirdDetailInfo.Video video, int position) {
        holder.setImageUrl(R.id.item_video_image, video.video_imgUrl);
        // Each bind sets a fresh listener capturing this row's video, so a tap always plays the
        // item last bound to the row.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, VideoPlayActivity.class)
                        .putExtra("extra_video_url", video.video_url));
            }
        });
    }
}
