/*
 * Binds a bird-family row showing a background image, the family name, and its first character as
 * a separate prefix label.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdFamilyInfo;

public class BirdFamilyAdapter extends BaseListAdapter<BirdFamilyInfo> {

    public BirdFamilyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_bird_class;
    }

    @Override
    public void setViewContent(ViewHolder holder, BirdFamilyInfo info, int i) {
        holder.setImageUrl(R.id.bird_class_img, info.nameBgImg);
        holder.setText(R.id.bird_class_name, info.family);
        // A null or empty name gives an empty prefix instead of making substring throw; "Ardeidae"
        // gives "A".
        holder.setText(R.id.bird_class_name_prefix,
                info.family == null || info.family.length() == 0 ? "" : info.family.substring(0, 1));
    }
}
