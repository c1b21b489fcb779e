/*
 * Shows an album as a RecyclerView list. Rows without images are title rows, and rows with images
 * show one or two pictures across the screen width. getType returns a layout id as the row type,
 * which onCreate inflates and uses to pick the holder. Tapping a picture opens PhotoBrowseActivity
 * with every image in the run of image rows around it, starting at the tapped picture.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.valbenex.lovebird.data.model.common.AlbumShowInfo;
import com.valbenex.lovebird.data.model.common.WorkImageInfo;
import com.valbenex.lovebird.ui.PhotoBrowseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AlbumAdapter extends BaseRecyclerAdapter<AlbumShowInfo> {

    private BaseActivity ctx;
    /**
     * Full screen width in pixels, used as the width of a one-image row.
     */
    private int imageWidth;
    /**
     * Screen width minus 1 dp, split between the two images of a two-image row.
     */
    private int imageWidth2;

    public AlbumAdapter(BaseActivity ctx) {
        super();
        this.ctx = ctx;
        imageWidth = CommonUtils.getScreenWidth(ctx);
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

    static class ItemTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView timeTV;
        public TextView birdNameTV;
        public TextView locationTV;

        public ItemTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, final int viewType) {
        // viewType is a layout resource id from getType, so it is inflated directly. Any value
        // other than the two image layouts is treated as a title row.
        View view = LayoutInflater.from(ctx).inflate(viewType, parent, false);
        if (viewType == R.layout.item_work_one) {
            ItemViewHolder1 holder = new ItemViewHolder1(view);
            holder.nameTV = (TextView) view.findViewById(R.id.item_work_bird_name_1);
            holder.imageView = (ImageView) view.findViewById(R.id.item_work_img_1);
            return holder;
        } else if (viewType == R.layout.item_work_two) {
            ItemViewHolder2 holder = new ItemViewHolder2(view);
            holder.nameTV1 = (TextView) view.findViewById(R.id.item_work_bird_name_1);
            holder.imageView1 = (ImageView) view.findViewById(R.id.item_work_img_1);
            holder.nameTV2 = (TextView) view.findViewById(R.id.item_work_bird_name_2);
            holder.imageView2 = (ImageView) view.findViewById(R.id.item_work_img_2);
            return holder;
        } else {
            ItemTitleViewHolder holder = new ItemTitleViewHolder(view);
            holder.timeTV = (TextView) view.findViewById(R.id.item_album_time);
            holder.birdNameTV = (TextView) view.findViewById(R.id.item_album_bird_name);
            holder.locationTV = (TextView) view.findViewById(R.id.item_album_location);
            return holder;
        }
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, AlbumShowInfo info) {

        if (getItemViewType(position) == R.layout.item_work_one) {
            WorkImageInfo work1 = info.imgList.get(0);
            ItemViewHolder1 holder1 = (ItemViewHolder1) holder;
            holder1.nameTV.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(work1.imgUrl, holder1.imageView, ImageOptions.OPTIONS_3);
            // The height follows the image's aspect ratio at full screen width. For example,
            // 800x600 on a 1080 px screen gives 600 * 1080 / 800 = 810. The positive-size check
            // avoids dividing by zero; when it fails, the view keeps its current params.
            if (work1.imgWidth > 0 && work1.imgHeight > 0) {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) holder1.imageView.getLayoutParams();
                params.height = (work1.imgHeight * imageWidth) / work1.imgWidth;
                holder1.imageView.setLayoutParams(params);
            }
            holder1.imageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toBrowsePhotos(position, 0);
                        }
                    });
        } else if (getItemViewType(position) == R.layout.item_work_two) {
            // Rows with two or more images reach here, and only the first two are shown.
            WorkImageInfo work1 = info.imgList.get(0);
            WorkImageInfo work2 = info.imgList.get(1);
            final ItemViewHolder2 holder2 = (ItemViewHolder2) holder;
            holder2.nameTV1.setVisibility(View.GONE);
            holder2.nameTV2.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(work1.imgUrl, holder2.imageView1, ImageOptions.OPTIONS_3);
            ImageLoader.getInstance().displayImage(work2.imgUrl, holder2.imageView2, ImageOptions.OPTIONS_3);
            if (work1.imgWidth > 0 && work1.imgHeight > 0
                    && work2.imgWidth > 0 && work2.imgHeight > 0) {
                // The two widths split imageWidth2 in proportion to the images' widths, and both
                // views get the height that keeps the first image's aspect. With widths 400 and
                // 600, a first height of 300 and imageWidth2 of 1077, the ratio is 0.4, the widths
                // are 430 and 647, and the height is 300 * 430 / 400 = 322.
                float radio1 = (work1.imgWidth * 1f) / (work1.imgWidth + work2.imgWidth);
                FrameLayout.LayoutParams params1 =
                        (FrameLayout.LayoutParams) holder2.imageView1.getLayoutParams();
                FrameLayout.LayoutParams params2 =
                        (FrameLayout.LayoutParams) holder2.imageView2.getLayoutParams();
                params1.width = (int) (radio1 * imageWidth2);
                // Taking the second width as the remainder keeps the pair exactly imageWidth2 wide
                // after the first width is truncated to int.
                params2.width = imageWidth2 - params1.width;
                params1.height = (work1.imgHeight * params1.width) / work1.imgWidth;
                params2.height = params1.height;
                holder2.imageView1.setLayoutParams(params1);
                holder2.imageView2.setLayoutParams(params2);
            }
            holder2.imageView1.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toBrowsePhotos(position, 0);
                        }
                    });
            holder2.imageView2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toBrowsePhotos(position, 1);
                        }
                    });
        } else {
            // Title rows have no images and show the formatted date, bird name and location.
            ItemTitleViewHolder holder2 = (ItemTitleViewHolder) holder;
            holder2.timeTV.setText(CommonUtils.formatDate(info.dateline));
            holder2.birdNameTV.setText(info.birdName);
            holder2.locationTV.setText(info.locale);
        }
    }

    /**
     * 打开图片浏览，包含与当前行相邻的所有图片行
     */
    final void toBrowsePhotos(int position, int imgIndex) {
        // Walks up from the tapped row while the row above has images, adding each of those rows'
        // image counts to prevCount. The walk stops only at a row whose list is null or empty,
        // which leaves topIndex at the first image row of the run.
        int prevCount = 0;
        int topIndex = position;

        for(;; topIndex--) {
            AlbumShowInfo info0 = get(topIndex - 1);
            if (info0.imgList != null && !info0.imgList.isEmpty()) {
                prevCount += info0.imgList.size();
            } else {
                break;
            }
        }

        // Walks down while the next row has images, stopping at the adapter's last row or just
        // before the next title row.
        int lastIndex = position;
        for(;lastIndex != getCount() - 1; lastIndex++) {
            AlbumShowInfo next = get(lastIndex + 1);
            if (next.imgList != null && !next.imgList.isEmpty()) {
                continue;
            } else {
                break;
            }
        }

        // Whole image lists are added, matching the whole-list counts in prevCount.
        ArrayList<WorkImageInfo> imageList = new ArrayList<>();
        for (int index = topIndex; index <= lastIndex; index++) {
            imageList.addAll(get(index).imgList);
        }

        // Example: a title row, a one-image row and a two-image row. Tapping the second image of
        // the two-image row gives topIndex 1, prevCount 1, a three-image list and a start index of
        // 1 + 1 = 2.
        ctx.startActivity(new Intent(ctx, PhotoBrowseActivity.class)
                .putExtra("extra_image_list", imageList)
                .putExtra("extra_image_index", prevCount + imgIndex));
    }

    @Override
    public int getType(int position) {
        // A null or empty image list marks a title row. One image selects the one-image layout,
        // and any larger count selects the two-image layout.
        if (get(position).imgList == null || get(position).imgList.isEmpty()) {
            return R.layout.item_album_title;
        } else {
            return get(position).imgList.size() == 1 ? R.layout.item_work_one : R.layout.item_work_two;
        }
    }
}
