/*
 * Binds bird subject groups to a list, showing each group's background image, its name, and the
 * first character of the name as a separate prefix label.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdSubjectInfo;

public class BirdSubjectAdapter extends BaseListAdapter<BirdSubjectInfo> {

    public BirdSubjectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_bird_class;
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, BirdSubjectInfo info, int position) {
        viewHolder.setImageUrl(R.id.bird_class_img, info.nameBgImg);
        viewHolder.setText(R.id.bird_class_name, info.subject);
        // The null and empty checks guard substring, which would throw on an empty name; a missing
        // subject gives an empty prefix.
        viewHolder.setText(R.id.bird_class_name_prefix, (info.subject == null || info.subject.length() == 0) ? ""
                : info.subject.substring(0, 1));
    }
}
