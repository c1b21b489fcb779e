/*
 * Shows bird-record articles as a vertical timeline in a RecyclerView. Each row shows a location,
 * an author, an optional cover image with an image count, and a date marker. The day and month
 * label and the big dot appear only on a row whose previous item falls on a different day; every
 * other row gets a small dot. Grouping by day therefore works only when same-day records are
 * adjacent in the list. Tapping a row opens ArticleBirdDetailActivity with the record's tid as
 * "article_id".
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseRecyclerAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdRecordInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BirdRecordAdapter extends BaseRecyclerAdapter<BirdRecordInfo> {
    private int screenWidth;
    private int screenHeight;
    private int imageWidth;
    /**
     * Two-digit day of the month, so the 5th prints as "05", formatted in the default time zone.
     */
    private DateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Indexed by Date.getMonth(), which runs from 0 for January to 11 for December.
     */
    private String[] months = new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "十一月", "十二月"};


    /**
     * The screen helpers below read ctx, so it must be assigned first. imageWidth is the screen
     * width minus 84 dp converted to pixels.
     */
    public BirdRecordAdapter(BaseActivity context) {
        this.ctx = context;
        screenWidth = CommonUtils.getScreenWidth(ctx);
        screenHeight = CommonUtils.getScreenHeight(ctx);
        imageWidth = screenWidth - CommonUtils.dp2px(context, 84);

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // getType returns a layout resource id, so viewType is inflated directly as the layout.
        View v = LayoutInflater.from(ctx).inflate(viewType, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        holder.day = (TextView) v.findViewById(R.id.blog_day);
        holder.month = (TextView) v.findViewById(R.id.blog_month);
        holder.smallDot = v.findViewById(R.id.blog_dot_small);
        holder.bigDot = v.findViewById(R.id.blog_dot_big);
        holder.topLine = v.findViewById(R.id.blog_line_top);
        holder.locationTV = (TextView) v.findViewById(R.id.bird_record_location);
        holder.authorTV = (TextView) v.findViewById(R.id.blog_summary);
        holder.imageView = (ImageView) v.findViewById(R.id.blog_img);
        holder.divider = v.findViewById(R.id.blog_divider);
        holder.rightBottomTV = (TextView) v.findViewById(R.id.blog_right_bottom_tv);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder vh, int i, final BirdRecordInfo info) {
        ItemViewHolder holder = (ItemViewHolder) vh;
        // The first row has nothing above it to connect to, so its top line is hidden.
        if (i == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        // The date is shown only on the first record of each day
        BirdRecordInfo previousInfo = null;
        // The first row always starts a new day.
        boolean end = i == 0;
        if (i > 0) {
            previousInfo = get(i - 1);
            // If CommonUtils.isSameDay reports the same day, as for records at 09:00 and 18:00 on
            // one date, the later row gets a small dot and no date.
            end = !CommonUtils.isSameDay(previousInfo.dateline, info.dateline);
        }

        // A record with a null dateline falls back to the small dot and no date, even on the first
        // row.
        if (end && info.dateline != null) {
            // dateline is treated as seconds and multiplied by 1000 to give the milliseconds Date
            // expects.
            Date date = new Date(info.dateline * 1000);
            holder.day.setText(dayFormat.format(date));
            holder.month.setText(months[date.getMonth()]);
            holder.bigDot.setVisibility(View.VISIBLE);
            holder.smallDot.setVisibility(View.GONE);
        } else {
            // RecyclerView reuses holders, so the date and dots must be reset here, or a row could
            // show another row's date.
            holder.day.setText(null);
            holder.month.setText(null);
            holder.bigDot.setVisibility(View.GONE);
            holder.smallDot.setVisibility(View.VISIBLE);
        }

        holder.locationTV.setText(info.point);

        // Without an image, the divider takes the image's place and the count label is hidden.
        if (TextUtils.isEmpty(info.imgUrl)) {
            holder.imageView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.rightBottomTV.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.rightBottomTV.setVisibility(View.VISIBLE);
            // Fills the image_num string resource with the record's image count.
            holder.rightBottomTV.setText(ctx.getString(R.string.image_num, info.imgdNum));

            ImageLoader.getInstance().displayImage(info.imgUrl, holder.imageView,
                    ImageOptions.displayOptions);
        }
        holder.authorTV.setText("作者：" + info.authorName);

        // Set again on every bind, so a reused holder opens the article it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startActivity(new Intent(ctx, ArticleBirdDetailActivity.class).putExtra("article_id",
                        info.tid));
            }
        });
    }

    @Override
    public int getType(int i) {
        return R.layout.item_bird_record;
    }

    /**
     * Host activity, assigned in the constructor and used for inflating rows, looking up strings
     * and starting activities.
     */
    BaseActivity ctx;

    /**
     * Holds the views looked up once in onCreate, so onBind does no findViewById calls.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView month;
        public TextView day;
        public View topLine;
        public TextView locationTV;
        public ImageView imageView;
        public TextView authorTV;
        public View divider;
        public TextView rightBottomTV;
        public View smallDot;
        public View bigDot;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
