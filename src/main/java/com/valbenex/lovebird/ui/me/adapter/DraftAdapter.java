/*
 * Binds saved drafts to rows showing image, title and formatted time. Delete and publish taps go
 * to listeners the caller registers, while edit opens the editor directly for that draft's id.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.DraftInfo;
import com.valbenex.lovebird.ui.ArticleEditActivity;

public class DraftAdapter extends BaseListAdapter<DraftInfo> {

    public DraftAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_draft;
    }

    @Override
    public void setViewContent(ViewHolder holder, final DraftInfo info, int position) {
        holder.setImageUrl(R.id.item_post_image_iv, info.imgUrl);
        holder.setText(R.id.item_post_text, info.title);
        holder.setText(R.id.item_post_time, CommonUtils.formatNullableDate(info.dateline));
        // Rows are recycled, so each bind sets fresh listeners that capture the current draft
        // rather than one from an earlier position.
        holder.setOnClickListener(R.id.item_post_delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a delete tap does nothing; the adapter never
                // removes the item itself.
                if (onDeleteListener != null)
                    onDeleteListener.onDelete(info);
            }
        });
        holder.setOnClickListener(R.id.item_post_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a publish tap does nothing; the adapter does not
                // publish on its own.
                if (onPublishClickListener != null)
                    onPublishClickListener.onPublishClick(info);
            }
        });
        holder.setOnClickListener(R.id.item_post_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft's tid is passed as the "article_id" extra, so the editor loads the
                // draft by that key.
                mContext.startActivity(new Intent(mContext, ArticleEditActivity.class)
                        .putExtra("article_id", info.tid));
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(DraftInfo draftInfo);
    }

    /**
     * Package-private and null until setOnDeleteListener is called.
     */
    OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnPublishClickListener{
        void onPublishClick(DraftInfo draftInfo);
    }

    /**
     * Package-private and null until setOnPublishClickListener is called.
     */
    OnPublishClickListener onPublishClickListener;

    public void setOnPublishClickListener(OnPublishClickListener onPublishClickListener) {
        this.onPublishClickListener = onPublishClickListener;
    }
}
