/*
 * Lists matches with a title, a work count and a cover image scaled to the row width; tapping a
 * row opens MatchDetailActivity with the match id.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.MatchListInfo;
import com.valbenex.lovebird.ui.MatchDetailActivity;

public class MatchListAdapter extends BaseListAdapter<MatchListInfo> {
    private int imgWidth;

    public MatchListAdapter(Context context) {
        super(context);
        // Target image width in pixels: the screen width minus 15 dp on each side.
        imgWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context,15*2);
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.item_match_list;
    }

    @Override
    public void setViewContent(ViewHolder holder, final MatchListInfo item, int position) {
        holder.setText(R.id.item_match_title,item.title);
        // The work count is formatted into the match_work_count string resource and parsed as
        // HTML, so markup in that resource is rendered.
        holder.setText(R.id.item_match_work_count, Html.fromHtml(mContext.getString(R.string.match_work_count,item.articleNum)));
        holder.setImageUrl(R.id.item_match_img,item.imgUrl);
        ImageView imageView = (ImageView) holder.findView(R.id.item_match_img);
        // The height keeps the image's aspect ratio and is set only when both sizes are positive,
        // which avoids dividing by zero; otherwise the height already in the layout params stays.
        // For example, 800x600 at width 1000 gives 600*1000/800 = 750. The cast requires the
        // image's parent to be a LinearLayout.
        if(item.imgWidth>0&&item.imgHeight>0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = item.imgHeight * imgWidth / item.imgWidth;
            imageView.setLayoutParams(params);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MatchDetailActivity.class).putExtra("extra_match_id",item.matchid));
            }
        });
    }

}
