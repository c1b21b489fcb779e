/*
 * Shows work photos as rows where each item is a list of images: a two-image item uses a
 * side-by-side layout and any other item shows only its first image. getType picks the layout
 * resource, onCreate inflates that id and builds the matching holder, and onBind fills and sizes
 * it. Tapping a photo flattens all items into one list and opens a photo browser at that photo's
 * overall index.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseRecyclerAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.WorkImageInfo;
import com.valbenex.lovebird.ui.PhotoBrowseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordAdapter extends BaseRecyclerAdapter<List<WorkImageInfo>> {

    private BaseActivity ctx;
    private int imageWidth;//一张图的时候的图宽
    private int imageWidth2;//两张图的时候整个ImageView的宽度

    public WorkRecordAdapter(BaseActivity ctx) {
        this.ctx = ctx;
        imageWidth = CommonUtils.getScreenWidth(ctx);
        // The two-image row splits the screen width minus one dp between its two images.
        imageWidth2 = imageWidth - CommonUtils.dp2px(ctx, 1.0F);
    }

    static class ItemViewHolder1 extends RecyclerView.ViewHolder {
        public TextView nameTV;
        public ImageView imageView;

        public ItemViewHolder1(View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public TextView nameTV1;
        public ImageView imageView1;
        public TextView nameTV2;
        public ImageView imageView2;

        public ItemViewHolder2(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, as returned by getType, so it can be
        // inflated directly.
        View itemView = LayoutInflater.from(ctx).inflate(viewType, parent, false);
        if (viewType == R.layout.item_work_one) {
            ItemViewHolder1 viewHolder = new ItemViewHolder1(itemView);
            viewHolder.nameTV = (TextView) itemView.findViewById(R.id.item_work_bird_name_1);
            viewHolder.imageView = (ImageView) itemView.findViewById(R.id.item_work_img_1);
            return viewHolder;
        } else {
            ItemViewHolder2 viewHolder = new ItemViewHolder2(itemView);
            viewHolder.nameTV1 = (TextView) itemView.findViewById(R.id.item_work_bird_name_1);
            viewHolder.imageView1 = (ImageView) itemView.findViewById(R.id.item_work_img_1);
            viewHolder.nameTV2 = (TextView) itemView.findViewById(R.id.item_work_bird_name_2);
            viewHolder.imageView2 = (ImageView) itemView.findViewById(R.id.item_work_img_2);
            return viewHolder;
        }
    }

    @Override
    public int getType(int position) {
        // Items of size 2 get the paired layout; size 1, and any other size, fall back to the
        // single layout, which shows only the first image.
        return get(position).size() == 2 ? R.layout.item_work_two : R.layout.item_work_one;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, List<WorkImageInfo> list) {
        if (getItemViewType(position) == R.layout.item_work_one) {
            WorkImageInfo info = list.get(0);
            ItemViewHolder1 h1 = (ItemViewHolder1) holder;
            if (!TextUtils.isEmpty(info.tags)) {
                h1.nameTV.setVisibility(View.VISIBLE);
                h1.nameTV.setText(info.tags);
            } else h1.nameTV.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(info.imgUrl, h1.imageView, ImageOptions.displayOptions);
            if (info.imgWidth > 0 && info.imgHeight > 0) { //更新宽高
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) h1.imageView.getLayoutParams();
                // Full screen width scaled by aspect ratio, e.g. 1080 wide and an 800x600 image
                // gives 600*1080/800 = 810.
                params.height = info.imgHeight * imageWidth / info.imgWidth;
                h1.imageView.setLayoutParams(params);
            }
            h1.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBrowsePhotos(position, 0);
                }
            });
        } else {
            WorkImageInfo info1 = list.get(0);
            WorkImageInfo info2 = list.get(1);
            ItemViewHolder2 h2 = (ItemViewHolder2) holder;

            if (!TextUtils.isEmpty(info1.tags)) {
                h2.nameTV1.setVisibility(View.VISIBLE);
                h2.nameTV1.setText(info1.tags);
            } else h2.nameTV1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info2.tags)) {
                h2.nameTV2.setVisibility(View.VISIBLE);
                h2.nameTV2.setText(info2.tags);
            } else h2.nameTV2.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(info1.imgUrl, h2.imageView1, ImageOptions.displayOptions);
            ImageLoader.getInstance().displayImage(info2.imgUrl, h2.imageView2, ImageOptions.displayOptions);

            // Sizing only happens when both images report dimensions; otherwise the holder keeps
            // whatever sizes its views already have.
            if (info1.imgWidth > 0 && info1.imgHeight > 0 && info2.imgWidth > 0 && info2.imgHeight > 0) {
                // Widths are split in proportion to the source widths and both images share the
                // first image's scaled height, e.g. imageWidth2 1077 with widths 800 and 400 gives
                // 718 and 359, and an 800x600 first image gives height 600*718/800 = 538. The
                // second image keeps its aspect ratio only when both sources have the same height.
                float widthRate = info1.imgWidth * 1.f / (info1.imgWidth + info2.imgWidth);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) h2.imageView1.getLayoutParams();
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) h2.imageView2.getLayoutParams();
                params1.width = (int) (imageWidth2 * widthRate);
                // Taking the remainder, rather than rounding both, makes the two widths add up
                // exactly to imageWidth2.
                params2.width = imageWidth2 - params1.width;
                params1.height = info1.imgHeight * params1.width / info1.imgWidth;
                params2.height = params1.height;
                h2.imageView1.setLayoutParams(params1);
                h2.imageView2.setLayoutParams(params2);
            }
            // The second argument is the image's index within this item; toBrowsePhotos turns it
            // into an index across all items.
            h2.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBrowsePhotos(position, 0);
                }
            });
            h2.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBrowsePhotos(position, 1);
                }
            });
        }
    }

    //打开图片浏览页面
    final void toBrowsePhotos(int position, int imgIdx) {
        while (--position >= 0) imgIdx += get(position).size();
        // The loop above has added the sizes of all earlier items to imgIdx, turning a per-item
        // index into a position in the flattened list built here in the same adapter order. E.g.
        // items of sizes 2, 1, 2 and a tap on the second image of item 2 give 1 + 1 + 2 = 4, that
        // image's place in allImages.
        ArrayList<WorkImageInfo> allImages = new ArrayList<>();
        for (int i = 0; i < getCount(); i++)
            allImages.addAll(get(i));
        ctx.startActivity(new Intent(ctx, PhotoBrowseActivity.class)
                .putExtra("extra_image_list", allImages)
                .putExtra("extra_image_index", imgIdx));
    }
}
