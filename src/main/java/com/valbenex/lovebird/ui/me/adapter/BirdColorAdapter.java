/*
 * Single-choice picker of colour options that keeps one selected index. Tapping an enabled item
 * stores its position and redraws every row so that only that item shows as selected.
 * getSelectedCode then reports the chosen item's code.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdShapeInfo;

public class BirdColorAdapter extends BaseListAdapter<BirdShapeInfo> {

    /**
     * -1 means nothing is chosen; any other value is a position in the current data.
     */
    private int selectedPosition = -1;

    public BirdColorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_bird_color;
    }

    /**
     * Redraws all rows, so the old selection clears and the new one is highlighted in a single
     * pass.
     */
    final void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    public int getSelectedCode() {
        // Returns 0 when nothing is chosen; after a tap on position 2 it returns item 2's code.
        return selectedPosition == -1 ? 0 : ((BirdShapeInfo) getItem(selectedPosition)).code;
    }

    @Override
    public void setViewContent(ViewHolder holder, final BirdShapeInfo info, final int i) {
        holder.setImageResource(R.id.item_bird_color_img, info.drawableId);
        holder.setText(R.id.item_bird_color_name, info.name);
        // Disabled items are drawn as disabled, and the click handler below ignores them.
        holder.setEnabled(R.id.item_bird_color_name, info.isEnable);
        holder.setEnabled(R.id.item_bird_color_img, info.isEnable);
        holder.setSelected(R.id.item_bird_color_img, i == selectedPosition);

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isEnable)
                    BirdColorAdapter.this.setSelectedPosition(i);
            }
        });
    }
}
