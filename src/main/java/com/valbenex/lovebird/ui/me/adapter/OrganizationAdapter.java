/*
 * Shows each organization's name in a list row and marks the row at selectedPosition as selected.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.OrganizationInfo;

public class OrganizationAdapter extends BaseListAdapter<OrganizationInfo> {

    /**
     * -1 means no row is selected, which makes getOrganization return null.
     */
    private int selectedPosition = -1;

    public OrganizationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_organization;
    }

    @Override
    public void setViewContent(ViewHolder v, OrganizationInfo item, int position) {
        v.setText(R.id.organization_name, item.name);
        v.setSelected(R.id.organization_name, selectedPosition == position);
    }

    public OrganizationInfo getOrganization() {
        return selectedPosition == -1 ? null : getItem(selectedPosition);
    }
}
