/*
 * Single-choice picker of beak shapes that keeps one selected index. Tapping an enabled item
 * stores its position and redraws every row; getSelectedCode reports that item's code. An item
 * whose drawableId is 0 is drawn as a blank cell that shows only its name, can never be selected
 * and takes no taps.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdShapeInfo;

public class BirdMouthAdapter extends BaseListAdapter<BirdShapeInfo> {

    /**
     * -1 means nothing is chosen; otherwise it is a position in the current data.
     */
    private int selectedPosition = -1;

    public BirdMouthAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_bird_mouth;
    }

    /**
     * Redraws every row, so only the new position shows as selected.
     */
    final void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    public int getSelectedCode() {
        // Returns 0 when nothing is chosen; after a tap on position 1 it returns item 1's code.
        return selectedPosition == -1 ? 0 : ((BirdShapeInfo) getItem(selectedPosition)).code;
    }

    @Override
    public void setViewContent(ViewHolder holder, final BirdShapeInfo info, final int i) {
        // A drawableId of 0 marks a blank cell with no image.
        if(info.drawableId!=0){
            holder.setImageResource(R.id.item_bird_mouth_img, info.drawableId);
            holder.setEnabled(R.id.item_bird_mouth_img, info.isEnable);
            holder.setSelected(R.id.item_bird_mouth_img, i == selectedPosition);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.isEnable)
                        BirdMouthAdapter.this.setSelectedPosition(i);
                }
            });
        } else {
            // The image, the selection and the listener are all cleared because this row view may
            // already hold a real item; without this, a blank cell would keep the old image and
            // could still be tapped.
            holder.setImageResource(R.id.item_bird_mouth_img, 0);
            holder.setSelected(R.id.item_bird_mouth_img, false);
            holder.getItemView().setOnClickListener(null);
        }

        // Set in both branches, so blank cells still show their name.
        holder.setText(R.id.item_bird_mouth_name, info.name);
    }
}
