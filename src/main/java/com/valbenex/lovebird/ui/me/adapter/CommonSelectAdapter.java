/*
 * Shows a list of plain strings with a check mark on the one that equals the stored selected name.
 * The selection is kept by value, not by index, so it still applies when the list changes, and a
 * null or unmatched name shows no check mark.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;

public class CommonSelectAdapter extends BaseListAdapter<String> {

    private String selectedName;

    public CommonSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_common_select;
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, String info, int position) {
        viewHolder.setText(R.id.common_select_name, info);
        // TextUtils.equals accepts nulls, so a null selectedName matches only a null entry.
        viewHolder.setVisibility(R.id.common_select_iv, TextUtils.equals(info, selectedName) ? View.VISIBLE : View.GONE);
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        // Rebinds every row so the check mark moves to the newly selected string.
        notifyDataSetChanged();
    }
}
