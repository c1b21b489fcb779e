/*
 * Shows a friend's article row: the base blog adapter binds the shared article fields, and this
 * subclass adds the author's avatar, name, date, level and a follow button. onCreate inflates the
 * layout that getType names and looks up the author views on the holder. onBind fills those views
 * and wires their taps. follow sends the request, and on success it flips the item's isFollow flag
 * and redraws the list. The activity passed to the constructor is used to inflate views, start
 * screens and show toasts.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.UserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendsArticleAdapter extends BlogAdapter {

    public FriendsArticleAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // viewType is used directly as the layout resource to inflate; getType returns
        // R.layout.item_article for every position, so all rows share one layout.
        View view = LayoutInflater.from(activity).inflate(viewType, parent, false);
        FriendsArticleAdapter.ItemViewHolder holder = new FriendsArticleAdapter.ItemViewHolder(view);
        // The base class receives the view and holder through buildHolder before the author views
        // below are looked up, which is why this holder extends BlogAdapter.ItemViewHolder.
        buildHolder(view,holder);
        holder.head = (ImageView) view.findViewById(R.id.article_head);
        holder.nameTV = (TextView) view.findViewById(R.id.article_name);
        holder.dateTV = (TextView) view.findViewById(R.id.article_time);
        holder.levelTV = (TextView) view.findViewById(R.id.author_level);
        holder.followTV = (TextView) view.findViewById(R.id.article_follow);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder h, final int position, final ArticleInfo info) {
        // The base bind runs first; the cast below relies on onCreate having built this class's
        // ItemViewHolder.
        super.onBind(h, position, info);
        FriendsArticleAdapter.ItemViewHolder holder = (FriendsArticleAdapter.ItemViewHolder)h;
        ImageLoader.getInstance().displayImage(info.head, holder.head, ImageOptions.HEAD);
        holder.nameTV.setText(info.author);
        holder.dateTV.setText(CommonUtils.formatNullableDate(info.dateline));
        holder.levelTV.setText("Lv" + info.authorlv);
        // An isFollow of 1 picks the first label and the selected state; any other value shows the
        // second label, unselected.
        holder.followTV.setText(info.isFollow == 1 ? "已关注" : "+关注");
        holder.followTV.setSelected(info.isFollow == 1);
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty author id makes the avatar tap do nothing. The logged-in user's own id
                // opens MainActivity with startIdx 4, and any other id opens UserActivity for that
                // author.
                if (!TextUtils.isEmpty(info.authorid)) {
                    if (info.authorid.equals(UserInfo.getUserId())) {
                        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("startIdx", 4));
                    } else {
                        activity.startActivity(new Intent(activity, UserActivity.class).putExtra("extra_uid", info.authorid));
                    }
                }
            }
        });
        holder.followTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                follow(info);
            }
        });

    }
    @Override
    public int getType(int position) {
        return R.layout.item_article;
    }

    /**
     * Adds the author-row views to the base holder; onCreate fills these fields once per inflated
     * view and onBind reuses them on every bind.
     */
    static class ItemViewHolder extends BlogAdapter.ItemViewHolder {
        public ImageView head;
        public TextView nameTV;
        public TextView dateTV;
        public TextView levelTV;
        public TextView followTV;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Sends the follow request for the article's author. On success, the first hint's showMessage
     * is toasted when the list and message are non-empty. isFollow is then flipped (0 becomes 1, 1
     * becomes 0) and the whole list is redrawn so the label and selected state update. On failure
     * only the error message is shown and isFollow keeps its value.
     */
    protected void follow(final ArticleInfo info){
        RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(info.authorid),activity).subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
            @Override
            public void onResponse(List<HintInfo> infos) {
                if(infos != null && !infos.isEmpty() && !TextUtils.isEmpty(infos.get(0).showMessage)){
                    activity.showMiddleToast(infos.get(0).showMessage);
                }
                info.isFollow=1-info.isFollow;
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                activity.showMiddleToast(msg);
            }
        });
    }
}
