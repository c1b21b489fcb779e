/*
 * Shows a list of bird shapes in which the user can select one enabled entry. The adapter keeps
 * the selected index itself; every bind marks only the row at that index as selected, and a tap on
 * an enabled row moves the selection and redraws the list. getSelectedCode turns the selection
 * into the code of the chosen BirdShapeInfo.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdShapeInfo;

public class BirdShapeAdapter extends BaseListAdapter<BirdShapeInfo> {

    /**
     * -1 means nothing is selected; otherwise it is an index into the current data.
     */
    private int selectedPosition = -1;

    public BirdShapeAdapter(Context context) {
        super(context);
    }

    final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the previous row loses its selected state and the new one gains it.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedCode() {
        // Returns 0 when nothing is selected; for example, after a tap on the row at index 2, it
        // returns that item's code.
        return selectedPosition == -1 ? 0 : ((BirdShapeInfo) getItem(selectedPosition)).code;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_bird_shape;
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, final BirdShapeInfo info, final int position) {
        viewHolder.setImageResource(R.id.item_bird_shape_img, info.drawableId);
        // A disabled shape still appears, and the click handler below ignores taps on it.
        viewHolder.setEnabled(R.id.item_bird_shape_img, info.isEnable);
        viewHolder.setSelected(R.id.item_bird_shape_img, position == selectedPosition);
        viewHolder.setText(R.id.item_bird_shape_name, info.name);
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already selected row selects it again, so a selection cannot be
                // cleared by tapping.
                if (info.isEnable) {
                    setSelectedPosition(position);
                }
            }
        });
    }
}
