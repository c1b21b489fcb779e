/*
 * Binds trip rows showing the leader's avatar, name and group icon, a follow button, a cover image
 * scaled to screen width, the subject, cost and travel date. Follow taps go to a listener set
 * through setFollowListener; the adapter never changes the follow state itself.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.TravelInfo;

public class TravelAdapter extends BaseListAdapter<TravelInfo> {

    public TravelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_travel;
    }

    public interface OnTravelActionClickListener {
        void onClick(TravelInfo info);
    }

    @Override
    public void setViewContent(final ViewHolder holder, final TravelInfo info, int position) {
        holder.setImageUrl(R.id.travel_head, info.head);
        holder.setText(R.id.travel_name, info.leader);
        holder.setImageUrl(R.id.travel_icon, info.leaderGroupIcon);
        holder.setText(R.id.travel_follow, info.isFollow == 1 ? "已关注" : "关注");
        // Once isFollow is 1 the button is disabled, so Android delivers it no clicks and the
        // listener only hears about leaders not yet followed.
        holder.setEnabled(R.id.travel_follow, info.isFollow != 1);
        holder.setImageUrl(R.id.travel_img, info.imgUrl);
        holder.setText(R.id.travel_title, info.subject);
        holder.setText(R.id.travel_price, info.cost + "");
        holder.setText(R.id.travel_date, "活动日期：" + info.travelDate);

        ImageView imageView = (ImageView) holder.findView(R.id.travel_img);
        if (info.imgWidth > 0 && info.imgHeight > 0) { //更新宽高
            // This cast needs the image's parent in item_travel to be a LinearLayout, otherwise it
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // E.g. an 800x600 image on a 1080-pixel screen gets height 600*1080/800 = 810;
            // multiplying first keeps integer division from losing the ratio.
            params.height = info.imgHeight * CommonUtils.getScreenWidth(mContext) / info.imgWidth;
            imageView.setLayoutParams(params);
        }
        holder.setOnClickListener(R.id.travel_follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followListener != null)
                    followListener.onClick(info);
            }
        });
    }

    OnTravelActionClickListener followListener;

    public void setFollowListener(OnTravelActionClickListener followListener) {
        this.followListener = followListener;
    }
}
