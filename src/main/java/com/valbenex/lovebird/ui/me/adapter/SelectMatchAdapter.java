/*
 * Shows match rows with a title and a full-width image and lets the user tick at most one of them.
 * The choice is kept as a row position in selectedPosition, flipped by checkbox taps and read back
 * as a match id through getSelectedMatch; tapping elsewhere on a row opens that match's detail
 * screen.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.MatchListInfo;
import com.valbenex.lovebird.ui.MatchDetailActivity;

public class SelectMatchAdapter extends BaseListAdapter<MatchListInfo> {

    public SelectMatchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_match;
    }

    /**
     * Position of the ticked row, or -1 when none is ticked.
     */
    int selectedPosition = -1;

    @Override
    public void setViewContent(final ViewHolder holder, final MatchListInfo info, final int position) {
        holder.setText(R.id.item_match_title, info.title);
        holder.setImageUrl(R.id.item_match_img, info.imgUrl);
        ImageView imageView = (ImageView) holder.findView(R.id.item_match_img);
        if (info.imgWidth > 0 && info.imgHeight > 0) { //更新宽高
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Height keeps the image's aspect ratio at screen width, e.g. a 600x400 image on a
            // 1080-pixel screen gets 400*1080/600 = 720; multiplying before dividing keeps integer
            // division from losing the ratio.
            params.height = info.imgHeight * CommonUtils.getScreenWidth(mContext) / info.imgWidth;
            imageView.setLayoutParams(params);
        }

        holder.setSelected(R.id.item_match_checkbox, selectedPosition == position);
        holder.setOnClickListener(R.id.item_match_checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPosition == position)
                    selectedPosition = -1;
                else
                    selectedPosition = position;
                // Rebinding every row is what clears the tick on the previously chosen row.
                notifyDataSetChanged();
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, MatchDetailActivity.class)
                        .putExtra("extra_match_id", info.matchid));
            }
        });
    }

    public String getSelectedMatch() {
        if (selectedPosition == -1)
            return null;
        return ((MatchListInfo) getItem(selectedPosition)).matchid;
    }
}
