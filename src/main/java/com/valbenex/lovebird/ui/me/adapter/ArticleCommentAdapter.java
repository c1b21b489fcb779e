/*
 * Binds one row per article comment, showing the avatar, name, formatted time, body text and an
 * optional quoted passage, and wires two taps on each row. The reply button hands the row's
 * CommentInfo to the listener set through setCommentListener, so the host screen decides what a
 * reply does. The avatar opens a profile directly from here. Listeners are read when the tap
 * happens, not when the row is bound, so they can be set before or after the list appears.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.CommentInfo;
import com.valbenex.lovebird.ui.UserActivity;

public class ArticleCommentAdapter extends BaseListAdapter<CommentInfo> {
    private OnArticleActionClickListener upListener;
    /**
     * When this is null, taps on the reply button do nothing; it is read at tap time, so setting
     * it late still works.
     */
    OnArticleActionClickListener commentListener;

    public ArticleCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_article_detail_comment;
    }

    @Override
    public void setViewContent(ViewHolder holder, final CommentInfo info, int position) {
        holder.setImageUrl(R.id.article_comment_head, info.head);
        holder.setText(R.id.article_comment_name, info.userName);
        holder.setText(R.id.article_comment_time, CommonUtils.formatDateTime(info.dateline));
        holder.setText(R.id.article_comment_content, info.content);
        // Both branches set visibility explicitly, so a row view that is bound again cannot keep
        // the quote from a comment it showed earlier; a null or empty quote hides the view.
        if (TextUtils.isEmpty(info.quote)) {
            holder.setVisibility(R.id.article_comment_quota, View.GONE);
        } else {
            holder.setVisibility(R.id.article_comment_quota, View.VISIBLE);
            holder.setText(R.id.article_comment_quota, info.quote);
        }

        holder.setOnClickListener(R.id.article_comment_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onClick(info);
                }
            }
        });
        holder.setOnClickListener(R.id.article_comment_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment with no uid has no profile to open, so the avatar tap is ignored.
                if (TextUtils.isEmpty(info.uid)) {
                    return;
                }
                // Own comments open the "me" tab instead of a user page
                if (info.uid.equals(UserInfo.getUserId()))
                    mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("startIdx", 4));
                else
                    mContext.startActivity(new Intent(mContext, UserActivity.class).putExtra("extra_uid", info.uid));
            }
        });
    }

    public void setUpListener(OnArticleActionClickListener upListener) {
        this.upListener = upListener;
    }

    public void setCommentListener(OnArticleActionClickListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Receives the CommentInfo of the row whose button was tapped.
     */
    public interface OnArticleActionClickListener {
        void onClick(CommentInfo info);
    }
}
