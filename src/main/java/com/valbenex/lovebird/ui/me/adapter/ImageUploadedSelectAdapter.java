/*
 * Lays out uploaded post images as square cells, three to a row, and lets the user pick at most
 * one: selectedPosition holds the picked index or -1, a tap on a cell toggles it, and
 * getSelectImage reads it back.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.PostInfo;

public class ImageUploadedSelectAdapter extends BaseListAdapter<PostInfo> {
    /**
     * -1 means nothing is selected; any other value is an index into the adapter's items.
     */
    int selectedPosition = -1;
    private int imageWidth;

    public ImageUploadedSelectAdapter(Context context) {
        super(context);
        // Cell side in pixels: the screen width less 2 dp, split three ways. If dp2px gives 6 px
        // and the screen is 1080 px wide, the side is (1080-6)/3 = 358.
        imageWidth = (CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 2)) / 3;
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.item_image_uploaded_select;
    }

    @Override
    public void setViewContent(ViewHolder holder, PostInfo item, final int position) {
        holder.setImageUrl(R.id.imageview, item.imgUrl);
        ImageView imageView = (ImageView) holder.findView(R.id.imageview);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        imageView.setLayoutParams(params);
        holder.setSelected(R.id.item_image_checkbox,selectedPosition==position);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected cell clears the selection and tapping another cell moves it
                // there; the full redraw then clears the old cell's checkbox.
                if(position == selectedPosition){
                    selectedPosition = -1;
                }else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * getSelectImage passes this value straight to getItem, so it should be -1 or a valid index.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public PostInfo getSelectImage(){

        return selectedPosition==-1?null:getItem(selectedPosition);

    }


}
