/*
 * Binds community groups to a city selection list, showing only each group's name in every row.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.GroupInfo;

public class CommunityCitySelectAdapter extends BaseListAdapter<GroupInfo> {

    public CommunityCitySelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_community_city_select;
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, final GroupInfo info, int position) {
        viewHolder.setText(R.id.item_community_city_select_name, info.name);
    }
}
