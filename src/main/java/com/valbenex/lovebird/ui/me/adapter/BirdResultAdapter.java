/*
 * Binds bird search-result rows with an image from bird_img and the common and Latin names.
 * Outside BirdSelectActivity, a tap opens BirdDetailActivity with the bird's csp_code as
 * "bird_code"; inside it, this adapter adds no click handling.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.ui.BirdDetailActivity;
import com.valbenex.lovebird.ui.BirdSelectActivity;

public class BirdResultAdapter extends BaseListAdapter<BirdInfo> {

    public BirdResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_bird_result;
    }

    @Override
    public void setViewContent(ViewHolder holder, final BirdInfo info, int i) {
        holder.setImageUrl(R.id.item_bird_img, info.bird_img);
        holder.setText(R.id.item_bird_name, info.name);
        holder.setText(R.id.item_bird_name_la, info.name_la);

        // The test is on the adapter's context, so it must be the activity itself; in
        // BirdSelectActivity no listener is attached here, leaving taps to the host screen.
        if (!(mContext instanceof BirdSelectActivity))
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, BirdDetailActivity.class)
                            .putExtra("bird_code", info.csp_code));
                }
            });
    }
}
