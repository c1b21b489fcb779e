/*
 * Binds a bird-genus row in the same item_bird_class layout used for families: a background image,
 * the genus name, and its first character as a prefix.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdGenusInfo;

public class BirdGenusAdapter extends BaseListAdapter<BirdGenusInfo> {

    public BirdGenusAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_bird_class;
    }

    @Override
    public void setViewContent(ViewHolder holder, BirdGenusInfo info, int i) {
        holder.setImageUrl(R.id.bird_class_img, info.nameBgImg);
        holder.setText(R.id.bird_class_name, info.genus);
        // A null or empty genus gives an empty prefix; "Egretta" gives "E".
        holder.setText(R.id.bird_class_name_prefix,
                info.genus == null || info.genus.length() == 0 ? "" : info.genus.substring(0, 1));
    }
}
