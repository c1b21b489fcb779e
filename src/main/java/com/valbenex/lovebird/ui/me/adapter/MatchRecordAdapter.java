/*
 * Shows match record rows in a RecyclerView: an author avatar, name and date, a photo, a location,
 * and one small view per bird group with its name and count. onCreate inflates the layout that
 * getType names and caches the views on an ItemViewHolder. onBind fills them and wires two taps:
 * the avatar opens the author's profile and the row opens the article. The BaseActivity passed in
 * is used as the context for inflating views and creating bird views, and for starting screens.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseRecyclerAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.MatchRecordView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.MatchDetailBirdInfo;
import com.valbenex.lovebird.data.model.common.MatchDetailRecordInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.valbenex.lovebird.ui.UserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MatchRecordAdapter extends BaseRecyclerAdapter<MatchDetailRecordInfo> {

    /**
     * Used for inflating, for creating bird views and for starting activities.
     */
    BaseActivity ctx;
    private int imageWidth;
    public MatchRecordAdapter(BaseActivity context) {
        this.ctx = context;
        // The photo width is fixed at 155 dp rather than taken from the screen; it only feeds the
        // height calculation in onBind.
        imageWidth = CommonUtils.dp2px(context,155);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // viewType is the layout resource returned by getType, which is item_match_record for
        // every row.
        View view = LayoutInflater.from(ctx).inflate(viewType, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.headIV = (ImageView) view.findViewById(R.id.article_head);
        holder.imageView = (ImageView) view.findViewById(R.id.article_img);
        holder.nameTV = (TextView) view.findViewById(R.id.article_name);
        holder.timeTV = (TextView) view.findViewById(R.id.article_time);
        holder.locationTV = (TextView) view.findViewById(R.id.item_match_record_location);
        holder.birdLL = (LinearLayout) view.findViewById(R.id.item_match_record_bird_ll);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder h, int position, final MatchDetailRecordInfo info) {
        ItemViewHolder holder = (ItemViewHolder)h;
        ImageLoader.getInstance().displayImage(info.head,holder.headIV,ImageOptions.HEAD);
        ImageLoader.getInstance().displayImage(info.imgUrl,holder.imageView,ImageOptions.IMAGE);
        holder.nameTV.setText(info.author);
        holder.timeTV.setText(CommonUtils.formatNullableDate(info.dateline));
        // The height keeps the photo's aspect ratio at the fixed width and is set only when both
        // reported sizes are positive. For example, with imageWidth at 465 px, a 1200x900 image
        // gets 900*465/1200 = 348 px after integer division.
        if(info.imgWidth>0&&info.imgHeight>0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.height = info.imgHeight * imageWidth / info.imgWidth;
            holder.imageView.setLayoutParams(params);
        }
        holder.locationTV.setText(info.locale);
        // Holders are recycled, so the bird views from the previous bind are cleared first;
        // without this step, birds from earlier rows would pile up.
        holder.birdLL.removeAllViews();
        // A null or empty genus list leaves the bird row empty; otherwise one MatchRecordView is
        // added per entry, in list order.
        if(info.genus != null && !info.genus.isEmpty()) {
            for (MatchDetailBirdInfo bird : info.genus) {
                MatchRecordView birdView = new MatchRecordView(ctx);
                birdView.setBirdCount(bird.number);
                birdView.setBirdName(bird.name);
                holder.birdLL.addView(birdView);
            }
        }
        holder.headIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty author id does nothing. The logged-in user's own id opens MainActivity
                // with startIdx 4, and any other id opens UserActivity for that author.
                if (!TextUtils.isEmpty(info.authorid)) {
                    if (info.authorid.equals(UserInfo.getUserId())) {
                        ctx.startActivity(new Intent(ctx, MainActivity.class).putExtra("startIdx", 4));
                    } else {
                        ctx.startActivity(new Intent(ctx, UserActivity.class).putExtra("extra_uid", info.authorid));
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a tid ignore the tap.
                if(!TextUtils.isEmpty(info.tid)){
                    ctx.startActivity(new Intent(ctx, ArticleBirdDetailActivity.class).putExtra("article_id",info.tid));
                }
            }
        });
    }
    @Override
    public int getType(int position) {
        return R.layout.item_match_record;
    }

    /**
     * Holds the views found once in onCreate so onBind can fill them without looking them up
     * again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIV;
        public ImageView imageView;
        public TextView nameTV;
        public TextView timeTV;
        public TextView locationTV;
        public LinearLayout birdLL;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
