/*
 * Shows each environment entry as a single row with an image loaded through the item image options
 * and its name.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.EnvironmentInfo;

public class EnvironmentAdapter extends BaseListAdapter<EnvironmentInfo> {

    public EnvironmentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_environment;
    }

    @Override
    public void setViewContent(ViewHolder holder, EnvironmentInfo info, int position) {
        holder.setImageUrl(R.id.item_environment_img, info.imgUrl, ImageOptions.ITEM_IMAGE);
        holder.setText(R.id.item_environment_name, info.name);
    }
}
