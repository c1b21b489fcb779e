/*
 * Binds article cards in a RecyclerView with text, a picture sized to its aspect ratio, a picture
 * count, like, collect, forward and comment actions, and a row of users who liked the post.
 * onCreate inflates the layout named by the view type, buildHolder looks up the child views once
 * per holder, and onBind fills them for each article. Like and collect send a network request and,
 * on success, change the ArticleInfo in place and redraw the list, so the list's items serve as
 * the shared state. The protected members let subclasses change the holder setup or the actions.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseRecyclerAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.widget.ArticleLabelView;
import com.valbenex.common.widget.HorizonUserView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import rx.functions.Action0;

public class BlogAdapter extends BaseRecyclerAdapter<ArticleInfo> {

    /**
     * Serves as the inflation context, launches screens and shows toast messages for responses and
     * errors.
     */
    protected BaseActivity activity;

    private int screenWidth;
    private int screenHeight;
    private int imageWidth;

    public BlogAdapter(BaseActivity activity) {
        this.activity = activity;
        screenWidth = CommonUtils.getScreenWidth(activity);
        screenHeight = CommonUtils.getScreenHeight(activity);
        // Pictures fill the full screen width, and the height calculation in onBind scales to this
        // value.
        imageWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // getType returns a layout resource id, so the view type here is the layout to inflate.
        View itemView = LayoutInflater.from(activity).inflate(viewType, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        buildHolder(itemView, viewHolder);
        return viewHolder;
    }

    /**
     * Runs once per created holder, so onBind can use the cached views without any lookups.
     */
    protected void buildHolder(final View itemView, ItemViewHolder viewHolder) {
        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.article_img);
        viewHolder.title = (TextView) itemView.findViewById(R.id.article_title);
        viewHolder.summaryTV = (TextView) itemView.findViewById(R.id.article_summary);
        viewHolder.imgCountTV = (TextView) itemView.findViewById(R.id.article_img_count);
        viewHolder.forwardTV = (TextView) itemView.findViewById(R.id.article_forward);
        viewHolder.collectTV = (TextView) itemView.findViewById(R.id.article_collect);
        viewHolder.likeTV = (TextView) itemView.findViewById(R.id.article_like);
        viewHolder.commentTV = (TextView) itemView.findViewById(R.id.article_comment);
        viewHolder.upUserView = (HorizonUserView) itemView.findViewById(R.id.article_up_users);
        viewHolder.articleLabelView = (ArticleLabelView) itemView.findViewById(R.id.article_label);
        viewHolder.recommendedTV = (TextView) itemView.findViewById(R.id.article_recommended_label);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final ArticleInfo info) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.title.setText(info.subject);
        itemViewHolder.title.setVisibility(TextUtils.isEmpty(info.subject) ? View.GONE : View.VISIBLE);

        itemViewHolder.summaryTV.setText(info.summary);
        itemViewHolder.summaryTV.setVisibility(TextUtils.isEmpty(info.summary) ? View.GONE : View.VISIBLE);

        // The text reads "共 N 张", a count of N pictures. "共 " is two characters, so the number
        // starts at index 2; for picsum 12 the span covers indices 2 to 4 and sets "12" to 16 dip.
        SpannableString spannableString = new SpannableString("共 " + info.picsum + " 张");
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 2, 2 + String.valueOf(info.picsum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemViewHolder.imgCountTV.setText(spannableString);
        // The count shows only when the article asks for it (show_picsum 1) and there is at least
        // one picture.
        itemViewHolder.imgCountTV.setVisibility((info.show_picsum == 1 && info.picsum > 0) ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(info.imgUrl)) {
            itemViewHolder.imageView.setVisibility(View.GONE);

            // The recommended label sits on the picture, so it is hidden along with it.
            itemViewHolder.recommendedTV.setVisibility(View.GONE);
        } else {
            itemViewHolder.imageView.setVisibility(View.VISIBLE);

            itemViewHolder.recommendedTV.setVisibility(info.isRecommend == 1 ? View.VISIBLE : View.GONE);

            ImageLoader.getInstance().displayImage(info.imgUrl, itemViewHolder.imageView, ImageOptions.displayOptions);
            ViewGroup.LayoutParams layoutParams = itemViewHolder.imageView.getLayoutParams();
            // Records the layout's own height the first time this holder shows a picture, before
            // any change, so a recycled holder can return to it.
            if (itemViewHolder.defaultImageHeight == null) {
                itemViewHolder.defaultImageHeight = layoutParams.height;
            }
            if (info.imgWidth > 0 && info.imgHeight > 0) {
                // Keeps the picture's aspect ratio at full width, multiplying before dividing to
                // keep integer precision; for 800x600 on a 1080-wide screen, 600 * 1080 / 800 =
                // 810.
                layoutParams.height = info.imgHeight * imageWidth / info.imgWidth;
                // Caps very tall pictures at the screen height so one card cannot exceed a full
                // screen.
                if (layoutParams.height > screenHeight) {
                    layoutParams.height = screenHeight;
                }
            } else {
                // With an unknown size, returns to the recorded layout height instead of keeping
                // the height from the previous article bound to this holder.
                layoutParams.height = itemViewHolder.defaultImageHeight;
            }
            itemViewHolder.imageView.setLayoutParams(layoutParams);
        }

        itemViewHolder.collectTV.setSelected(info.isCollection == 1);
        itemViewHolder.likeTV.setSelected(info.isUp == 1);

        // Shows the count when above zero, otherwise the label "赞" (like); the comment button
        // below works the same way with "评论" (comment).
        itemViewHolder.likeTV.setText(info.upNum > 0 ? info.upNum + "" : "赞");
        itemViewHolder.commentTV.setText(info.commentNum > 0 ? info.commentNum + "" : "评论");


        // The collect button shows only its selected state and no text.
        itemViewHolder.collectTV.setText("");
        // Listeners are set again on every bind because holders are recycled and each listener
        // must capture the article now bound.
        itemViewHolder.collectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectArticle(info);
            }
        });
        itemViewHolder.likeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upArticle(info);
            }
        });
        itemViewHolder.forwardTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardArticle(info);
            }
        });

        itemViewHolder.commentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpByArticle(info, true, activity);
            }
        });
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpByArticle(info, false, activity);
            }
        });

        itemViewHolder.articleLabelView.showLabels(info.tag, info.birdInfo);
        itemViewHolder.upUserView.setUsers(info.upUser, 25, 6, true);
        // Tapping "more" on the liker row opens ArticleBirdDetailActivity for this article's tid.
        itemViewHolder.upUserView.setOnMoreClickListener(new Action0() {
            @Override
            public void call() {
                activity.startActivity(new Intent(activity, ArticleBirdDetailActivity.class)
                        .putExtra("article_id", info.tid));
            }
        });
    }

    @Override
    public int getType(int position) {
        return R.layout.item_equipment_article;
    }

    protected void forwardArticle(ArticleInfo info) {
        // Nothing is shared for a null article; otherwise the share url, image, title and summary
        // come from the article.
        if (info != null) {
            ShareHelper.shareWebPage(activity, info.shareUrl, info.shareImg, info.shareTitle, info.shareSummary);
        }
    }

    protected void upArticle(ArticleInfo info) {
        // The request returns a list of hints, and the first non-empty showMessage is shown as a
        // toast.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().upArticle(CommonUtils.getArticleId(info)), activity)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> response) {
                        if (response != null && !response.isEmpty() && !TextUtils.isEmpty(response.get(0).showMessage)) {
                            activity.showMiddleToast(response.get(0).showMessage);
                        }
                        // upNum goes up only on the change from not-liked to liked, so a repeated
                        // success on an article already marked as liked does not count twice.
                        if (info.isUp == 0) {
                            info.upNum++;
                        }
                        info.isUp = 1;

                        // Redraws every row, which rebinds this article's like count and selected
                        // state.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // On failure the article is left as it was and only the error message is
                        // shown.
                        activity.showMiddleToast(errorMsg);
                    }
                });
    }

    protected void collectArticle(ArticleInfo info) {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().collectArticle(CommonUtils.getArticleId(info)), activity)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> response) {
                        if (response != null && !response.isEmpty() && !TextUtils.isEmpty(response.get(0).showMessage)) {
                            activity.showMiddleToast(response.get(0).showMessage);
                        }
                        // Flips isCollection between 0 and 1 after each successful request, so
                        // each call toggles the collected state.
                        info.isCollection = (1 - info.isCollection);

                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        activity.showMiddleToast(errorMsg);
                    }
                });
    }

    /**
     * Caches one card's child views so onBind can skip repeated lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TextView title;

        public TextView summaryTV;
        public TextView imgCountTV;

        public TextView forwardTV;
        public TextView collectTV;
        public TextView likeTV;
        public TextView commentTV;
        public HorizonUserView upUserView;

        public ArticleLabelView articleLabelView;

        public TextView recommendedTV;

        /**
         * Null until the first bind with a picture; after that it holds the layout's original
         * picture height for this holder.
         */
        Integer defaultImageHeight;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
