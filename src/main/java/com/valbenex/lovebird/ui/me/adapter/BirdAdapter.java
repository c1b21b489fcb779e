/*
 * Binds bird rows with an image, a name and an author line. Tapping a row opens BirdDetailActivity
 * for that bird, passing its csp_code as the "bird_code" extra.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.ui.BirdDetailActivity;

public class BirdAdapter extends BaseListAdapter<BirdInfo> {
    private int smallPadding;
    private int bigPadding;


    public BirdAdapter(Context context) {
        super(context);
        // Converted once from 5 dp and 10 dp into pixels for the current screen density.
        smallPadding = CommonUtils.dp2px(context, 5);
        bigPadding = CommonUtils.dp2px(context, 10);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_bird;
    }

    @Override
    public void setViewContent(ViewHolder holder, final BirdInfo info, int i) {
        holder.setImageUrl(R.id.item_bird_img, info.img);
        holder.setText(R.id.item_bird_name, info.name);
        // When author is null the concatenation yields the label plus "null", but the next line
        // hides the view whenever author is null or empty.
        holder.setText(R.id.item_bird_author, "作者：" + info.author);
        holder.setVisibility(R.id.item_bird_author, TextUtils.isEmpty(info.author) ? View.GONE : View.VISIBLE);

        // The listener is replaced on every bind, so a reused row opens the bird it currently
        // shows.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BirdDetailActivity.class)
                        .putExtra("bird_code", info.csp_code));
            }
        });
    }
}
