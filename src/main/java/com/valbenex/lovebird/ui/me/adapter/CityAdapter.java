/*
 * Binds a list of cities, showing only each city's name in a single-line row.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.CityInfo;

public class CityAdapter extends BaseListAdapter<CityInfo> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_city;
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, CityInfo info, int position) {
        viewHolder.setText(R.id.city_name, info.name);
    }
}
