/*
 * Binds article cards with title, summary, image, labels, liker avatars and comment, like, forward
 * and collect buttons. Like and collect call the network service, then change the bound
 * ArticleInfo in place and call notifyDataSetChanged so the rows redraw from the changed model.
 * Image height is scaled per item from the image's stated size, and the layout's own height is
 * kept as a fallback.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.widget.ArticleLabelView;
import com.valbenex.common.widget.HorizonUserView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;

import java.util.List;

import rx.functions.Action0;

public class EquipmentArticleAdapter extends BaseListAdapter<ArticleInfo> {

    /**
     * Kept as a BaseActivity, not a plain Context, because sharing, the network scheduling and
     * toasts all need the activity.
     */
    protected BaseActivity activity;

    public EquipmentArticleAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_equipment_article;
    }

    @Override
    public void setViewContent(ViewHolder holder, final ArticleInfo info, int position) {
        // Each optional view is set to VISIBLE or GONE on every bind, since a recycled row may
        // still hold the state of the item it showed before.
        if (TextUtils.isEmpty(info.subject))
            holder.setVisibility(R.id.article_title, View.GONE);
        else {
            holder.setVisibility(R.id.article_title, View.VISIBLE);
            holder.setText(R.id.article_title, info.subject);
        }
        if (TextUtils.isEmpty(info.summary))
            holder.setVisibility(R.id.article_summary, View.GONE);
        else {
            holder.setVisibility(R.id.article_summary, View.VISIBLE);
            holder.setText(R.id.article_summary, info.summary);
        }
        holder.setSelected(R.id.article_collect, info.isCollection == 1);
        holder.setSelected(R.id.article_like, info.isUp == 1);
        // A zero or negative count shows a fixed label instead of the number.
        holder.setText(R.id.article_comment, info.commentNum > 0 ? info.commentNum + "" : "评论");
        holder.setText(R.id.article_like, info.upNum > 0 ? info.upNum + "" : "赞");
        ImageView articleImg = (ImageView) holder.findView(R.id.article_img);
        // Without an image, the recommended label is hidden too, so it only ever shows on top of
        // an image.
        if (TextUtils.isEmpty(info.imgUrl)) {
            articleImg.setVisibility(View.GONE);
            holder.setVisibility(R.id.article_recommended_label, View.GONE);
        } else {
            articleImg.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.article_recommended_label, info.isRecommend == 1 ? View.VISIBLE : View.GONE);
            holder.setImageUrl(R.id.article_img, info.imgUrl);
            ViewGroup.LayoutParams params = articleImg.getLayoutParams();
            // The layout's own height is saved once per view, on its first bind, before any
            // scaling changes params.height; the key is the view's id.
            if (articleImg.getTag(R.id.article_img) == null)
                articleImg.setTag(R.id.article_img, params.height);
            if (info.imgWidth > 0 && info.imgHeight > 0) {
                // Height follows the image's aspect ratio at full screen width: a 600x400 image on
                // a 1080px-wide screen gives 400*1080/600 = 720. Multiplying before dividing keeps
                // integer division from truncating the ratio to 0.
                params.height = info.imgHeight * CommonUtils.getScreenWidth(mContext) / info.imgWidth;
            } else {
                // With no usable size, the saved layout height comes back, so a recycled view does
                // not keep the previous item's scaled height.
                params.height = (Integer) articleImg.getTag(R.id.article_img);
            }
            articleImg.setLayoutParams(params);
        }
       ArticleLabelView articleLabelView= (ArticleLabelView) holder.findView(R.id.article_label);
        articleLabelView.showLabels(info.tag,info.birdInfo);
        HorizonUserView upUsers = (HorizonUserView) holder.findView(R.id.article_up_users);
        upUsers.setUsers(info.upUser, 25, 6, true);
        // The more action on the liker strip opens the same target as tapping the card.
        upUsers.setOnMoreClickListener(new Action0() {
            @Override
            public void call() {
                CommonUtils.jumpByArticle(info, false, mContext);
            }
        });
        holder.setOnClickListener(R.id.article_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button opens the article with the flag true, where the card tap and
                // the more action pass false.
                CommonUtils.jumpByArticle(info, true, mContext);
            }
        });
        holder.setOnClickListener(R.id.article_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upArticle(info);
            }
        });
        holder.setOnClickListener(R.id.article_forward, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardArticle(info);
            }
        });
        holder.setOnClickListener(R.id.article_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectArticle(info);
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpByArticle(info, false, mContext);
            }
        });
    }

    protected void forwardArticle(ArticleInfo info) {
        if (info != null) {
            // A null article is ignored, so no share starts.
            ShareHelper.shareWebPage(activity, info.shareUrl, info.shareImg, info.shareTitle, info.shareSummary);
        }
    }

    protected void upArticle(final ArticleInfo info) {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().upArticle(CommonUtils.getArticleId(info)), activity)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> response) {
                        if (response != null && !response.isEmpty() && !TextUtils.isEmpty(response.get(0).showMessage))
                            activity.showMiddleToast(response.get(0).showMessage);
                        // upNum grows only on the change from not liked to liked, so a repeated
                        // success does not count twice locally.
                        if (info.isUp == 0)
                            info.upNum++;
                        info.isUp = 1;
                        // Redraws every row so the like count and the selected state pick up the
                        // changed model.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure the model is left as it was and only the server's message is
                        // shown.
                        activity.showMiddleToast(message);
                    }
                });
    }

    protected void collectArticle(final ArticleInfo info) {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().collectArticle(CommonUtils.getArticleId(info)), activity)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> response) {
                        if (response != null && !response.isEmpty() && !TextUtils.isEmpty(response.get(0).showMessage))
                            activity.showMiddleToast(response.get(0).showMessage);
                        // Flips the collected state between 0 and 1 after the server reports
                        // success.
                        info.isCollection = 1 - info.isCollection;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        activity.showMiddleToast(message);
                    }
                });
    }
}
