/*
 * Binds bird-sighting records into a RecyclerView whose rows alternate between a left-aligned and
 * a right-aligned layout. getType returns a layout resource id and onCreate inflates that id
 * directly, so the view type and the layout are the same value. onBind fills each row and wires
 * two clicks that open other screens, and whether uid is the current user decides the location
 * placeholder, the own-record extra and whether the location click does anything.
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

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseRecyclerAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.ObserverBirdInfo;
import com.valbenex.lovebird.ui.ArticleEditActivity;
import com.valbenex.lovebird.ui.BirdRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 观鸟记录
 */
public class ObserverBirdAdapter extends BaseRecyclerAdapter<ObserverBirdInfo> {

    /**
     * Used both to inflate rows and to start the screens opened from row clicks.
     */
    BaseActivity ctx;
    /**
     * User whose records are shown; checked against the current user on every bind and click, and
     * forwarded to BirdRecordActivity.
     */
    String uid;

    public ObserverBirdAdapter(BaseActivity context, String uid) {
        ctx = context;
        this.uid = uid;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // viewType here is a layout resource id from getType, not a small index.
        View v = LayoutInflater.from(ctx).inflate(viewType, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        vh.head = (ImageView) v.findViewById(R.id.bird_head);
        vh.name = (TextView) v.findViewById(R.id.bird_name);
        vh.date = (TextView) v.findViewById(R.id.bird_date);
        vh.birdLL = (LinearLayout) v.findViewById(R.id.bird_ll);
        vh.locationTV = (TextView) v.findViewById(R.id.bird_location);
        vh.topLine = v.findViewById(R.id.bird_center_top_line);
        return vh;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ObserverBirdInfo sdata) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // A null head URL stays null; otherwise surrounding whitespace is trimmed before loading.
        ImageLoader.getInstance().displayImage(sdata.bird_head == null ? null : sdata.bird_head.trim(),
                viewHolder.head, ImageOptions.HEAD_OPTIONS);
        viewHolder.name.setText(sdata.name);
        viewHolder.date.setText(CommonUtils.formatNullableDate(sdata.dateline));

        // With no point set, the owner sees an add-location prompt and anyone else sees an empty
        // label.
        viewHolder.locationTV.setText(TextUtils.isEmpty(sdata.point) ?
                (CommonUtils.isCurrentUser(uid) ? "点击添加位置……" : "") : sdata.point);
        viewHolder.birdLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // extra_is_own is "1" only when uid is the current user and null otherwise.
                ctx.startActivity(new Intent(ctx, BirdRecordActivity.class).putExtra("extra_csp_code",
                        sdata.csp_code).putExtra("extra_uid", uid).putExtra("extra_is_own",
                        CommonUtils.isCurrentUser(uid) ? "1" : null));
            }
        });
        viewHolder.locationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article editor only when all three hold: the record has an editTid, it
                // has no location yet, and uid is the current user; otherwise the tap is ignored.
                if (!TextUtils.isEmpty(sdata.editTid) && TextUtils.isEmpty(sdata.point) &&
                        CommonUtils.isCurrentUser(uid)) {
                    ctx.startActivity(new Intent(ctx, ArticleEditActivity.class).putExtra("article_id", sdata.editTid));
                }
            }
        });
    }

    @Override
    public int getType(int position) {
        // Even positions use the left layout and odd ones the right, e.g. positions 0, 1, 2 give
        // left, right, left.
        return position % 2 == 0 ? R.layout.item_bird_list_left : R.layout.item_bird_list_right;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView head;
        public TextView name;
        public TextView date;
        public LinearLayout birdLL;
        public TextView locationTV;
        public View topLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
