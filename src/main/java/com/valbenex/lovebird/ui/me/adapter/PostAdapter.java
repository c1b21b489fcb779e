/*
 * Presents a post being composed as an editable list in which every item sits between insertion
 * slots. For n items the list has 2n+1 rows: even rows are add slots and odd row p shows item p/2,
 * and getView passes the row position in as the layout type so each row gets its own layout.
 * Clicks either edit mDatas in place (move, delete) and call notifyDataSetChanged, or report the
 * row position to a listener, which later hands that same position to addItem, updateText or
 * updateBird. positionAddShow picks the one slot that shows its text/image add panel.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.PostInfo;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseListAdapter<PostInfo> {

    /**
     * Row position of the slot whose add panel is open; -1 lets the trailing slot (the last row)
     * show it.
     */
    int positionAddShow = -1;

    public PostAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int type) {
        // type is really the row position. Example with two items: rows 0, 2 and 4 are add slots,
        // row 1 is item 0 and row 3 is item 1.
        if (type % 2 == 0) {
            return R.layout.item_post_add;
        } else {
            PostInfo post = getItem(type / 2);
            return post.isImg == 1 ? R.layout.item_post_add_image : R.layout.item_post_add_text;
        }
    }

    @Override
    public void setViewContent(ViewHolder v, final PostInfo item, final int position) {
        if (position % 2 == 0) {
            // Visible in the chosen slot or, when none is chosen, in the last row; with two items
            // and positionAddShow at -1 only row 4 shows it.
            v.setVisibility(R.id.item_post_add_text_img_ll,
                    positionAddShow == position || (positionAddShow == -1 && position == getCount() - 1 ) ? View.VISIBLE : View.GONE);
            v.setOnClickListener(R.id.item_post_add_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positionAddShow != position) {
                        positionAddShow = position;
                    }
                    // Rebinding every row hides the panel in the previously chosen slot, so only
                    // one stays open.
                    notifyDataSetChanged();
                }
            });
            v.setOnClickListener(R.id.item_post_add_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the slot's row position, which addItem later turns into an insert
                    // index.
                    if (onTextAddClickListener != null) {
                        onTextAddClickListener.onTextAddClick(position);
                    }
                }
            });
            v.setOnClickListener(R.id.item_post_add_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageAddClickListener != null) {
                        onImageAddClickListener.onImageAddClick(position);
                    }
                }
            });

            // Clears any click action on the row root, leaving only the slot's buttons clickable.
            v.getItemView().setOnClickListener(null);
        } else {
            if (item.isImg == 1) {
                v.setImageUrl(R.id.item_post_image_iv, item.imgUrl);
                // An untagged image shows an add-bird-name prompt instead of a tag.
                v.setText(R.id.item_post_image_bird_name,
                        TextUtils.isEmpty(item.imgTag) ? "添加鸟名" : item.imgTag);
                v.setOnClickListener(R.id.item_post_image_bird_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBirdNameSelectListener != null) {
                            onBirdNameSelectListener.onBirdNameSelect(position);
                        }
                    }
                });
                v.getItemView().setOnClickListener(null);
            } else {
                v.setText(R.id.item_post_text_text, item.message);
                v.findView(R.id.item_post_text_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTextAddClickListener != null) {
                            // Hands over the row position and the item's current message.
                            onTextAddClickListener.onTextEditClick(position, item.message);
                        }
                    }
                });
            }

            v.setOnClickListener(R.id.item_post_move_up_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row to item index: row 3 is item 1, which moves to index 0; item 0 cannot
                    // move up.
                    int itemPosition = position / 2;
                    if (itemPosition > 0) {
                        // Removes the item by object and reinserts it one index earlier.
                        mDatas.remove(item);
                        mDatas.add(itemPosition - 1, item);
                        notifyDataSetChanged();
                    }
                }
            });

            v.setOnClickListener(R.id.item_post_move_down_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = position / 2;
                    // The last item cannot move down; otherwise, e.g., item 0 (row 1) becomes item
                    // 1.
                    if (itemPosition < mDatas.size() - 1) {
                        mDatas.remove(item);
                        mDatas.add(itemPosition + 1, item);
                        notifyDataSetChanged();
                    }
                }
            });

            v.setOnClickListener(R.id.item_post_delete_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(item);
                    notifyDataSetChanged();
                    // After a delete the listener learns whether any items remain.
                    if (onEmptyStatusChangeListener != null) {
                        onEmptyStatusChangeListener.onEmptyStatusChange(mDatas.isEmpty());
                    }
                }
            });
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getLayoutId gets the row position, not a view type, so the layout follows the row's role
        // and the item's isImg flag.
        ViewHolder holder = ViewHolder.obtain(mContext, convertView, parent, getLayoutId(position));

        if (holder != null) {
            // Add slots are bound with a null item; odd rows get item position/2.
            setViewContent(holder, position % 2 == 0 ? null : getItem(position / 2), position);
            return holder.getItemView();
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return 0;
        }

        // 0 is an add slot, 1 an image item, 2 a text item, matching the three layouts that
        // getViewTypeCount covers.
        if (getItem(position / 2).isImg == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // One slot before each item plus a trailing slot: n items give 2n+1 rows, so an empty list
        // still shows one slot.
        return super.getCount() * 2 + 1;
    }

    OnTextAddClickListener onTextAddClickListener;
    OnImageAddClickListener onImageAddClickListener;
    OnBirdNameSelectListener onBirdNameSelectListener;
    OnEmptyStatusChangeListener onEmptyStatusChangeListener;

    public void addItem(int position, PostInfo item) {
        // Slot row maps to the insert index: slot 0 inserts at the front, slot 2 between items 0
        // and 1, slot 2n appends.
        int itemPosition = position / 2;
        if (itemPosition >= 0 && itemPosition <= mDatas.size()) {
            mDatas.add(itemPosition, item);
            // Closes any chosen panel so the trailing slot shows it again after the change.
            resetAddShowPosition();
            notifyDataSetChanged();
            if (onEmptyStatusChangeListener != null) {
                onEmptyStatusChangeListener.onEmptyStatusChange(false);
            }
        }
    }

    public interface OnTextAddClickListener {
        void onTextAddClick(int position);
        void onTextEditClick(int position, String text);
    }

    public interface OnImageAddClickListener {
        void onImageAddClick(int position);
    }

    public interface OnBirdNameSelectListener {
        void onBirdNameSelect(int position);
    }

    public interface OnEmptyStatusChangeListener {
        void onEmptyStatusChange(boolean isEmpty);
    }

    @Override
    public void setDatas(List<PostInfo> datas) {
        super.setDatas(datas);
        if (onEmptyStatusChangeListener != null) {
            // getCount is 2n+1, so a count above 1 means at least one item.
            onEmptyStatusChangeListener.onEmptyStatusChange(getCount() > 1 ? false : true);
        }
    }

    /**
     * Collects only image items, in list order.
     */
    public ArrayList<PostInfo> getImages() {
        ArrayList<PostInfo> images = new ArrayList<PostInfo>();
        for (PostInfo item : getDatas()) {
            if (item.isImg == 1) {
                images.add(item);
            }
        }
        return images;
    }

    public void updateBird(int position, BirdInfo birdInfo) {
        if (birdInfo != null) {
            // Row to item index as in addItem; e.g. row 3 updates item 1.
            int itemPosition = position / 2;
            if (itemPosition >= 0 && itemPosition <= mDatas.size()) {
                // The bird's name becomes the image tag shown on the row, and its csp_code is
                // stored with it.
                mDatas.get(itemPosition).imgTag = birdInfo.name;
                mDatas.get(itemPosition).csp_code = birdInfo.csp_code;
                resetAddShowPosition();
                notifyDataSetChanged();
            }
        }
    }

    public void updateText(int position, String content) {
        int itemPosition = position / 2;
        if (itemPosition >= 0 && itemPosition <= mDatas.size()) {
            // Replaces the item's message, which the text row displays on the next bind.
            mDatas.get(itemPosition).message = content;
            resetAddShowPosition();
            notifyDataSetChanged();
        }
    }

    public void resetAddShowPosition() {
        positionAddShow = -1;
    }

    public void setOnImageAddClickListener(OnImageAddClickListener onImageAddClickListener) {
        this.onImageAddClickListener = onImageAddClickListener;
    }

    public void setOnTextAddClickListener(OnTextAddClickListener onTextAddClickListener) {
        this.onTextAddClickListener = onTextAddClickListener;
    }

    public void setOnBirdNameSelectListener(OnBirdNameSelectListener onBirdNameSelectListener) {
        this.onBirdNameSelectListener = onBirdNameSelectListener;
    }

    public void setOnEmptyStatusChangeListener(OnEmptyStatusChangeListener onEmptyStatusChangeListener) {
        this.onEmptyStatusChangeListener = onEmptyStatusChangeListener;
    }
}
