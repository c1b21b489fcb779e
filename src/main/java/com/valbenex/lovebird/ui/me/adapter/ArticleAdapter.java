/*
 * Fills article rows with the author header, follow state and picture count, on top of what
 * EquipmentArticleAdapter sets. It also lets the user toggle following the author or open the
 * author's page. follow sends the request and, on success, flips the cached isFollow flag and
 * redraws, so the row updates without reloading the list.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;

import java.util.List;

public class ArticleAdapter extends EquipmentArticleAdapter {

    public ArticleAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.item_article;
    }

    @Override
    public void setViewContent(BaseListAdapter.ViewHolder holder, final ArticleInfo info, int pos) {
        // The parent's content is filled first, then this row's author fields are set on the same
        // holder.
        super.setViewContent(holder, info, pos);
        holder.setImageUrl(R.id.article_head, info.head);
        holder.setText(R.id.article_name, info.author);
        holder.setText(R.id.author_level, "Lv" + info.authorlv);
        holder.setText(R.id.article_time, CommonUtils.formatNullableDate(info.dateline));
        // isFollow == 1 means following, and both the label and the selected state are derived
        // from it.
        holder.setText(R.id.article_follow, info.isFollow == 1 ? "已关注" : "+关注");
        holder.setSelected(R.id.article_follow, info.isFollow == 1);
        // The span starts after the two-character prefix and covers only the digits, so picsum 12
        // gives "共 12 张" with characters 2 to 4 drawn at 16 dp.
        SpannableString sp = new SpannableString("共 " + info.picsum + " 张");
        sp.setSpan(new AbsoluteSizeSpan(16, true), 2,
                String.valueOf(info.picsum).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.article_img_count, sp);
        // The count is shown only when show_picsum is 1 and there is at least one picture.
        holder.setVisibility(R.id.article_img_count,
                info.show_picsum == 1 && info.picsum > 0 ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.article_follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                follow(info);
            }
        });
        holder.setOnClickListener(R.id.article_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpToUser(mContext, info.authorid);
            }
        });
    }

    protected void follow(final ArticleInfo info) {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(info.authorid), activity)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                        @Override
                        public void onResponse(List<HintInfo> response) {
                            // A message is shown only if the first hint has non-empty text; the
                            // follow state changes either way.
                            if (response != null && !response.isEmpty()
                                    && !TextUtils.isEmpty(response.get(0).showMessage)) {
                                activity.showMiddleToast(response.get(0).showMessage);
                            }
                            // 1 - isFollow swaps 0 and 1, and notifyDataSetChanged then rebinds
                            // the rows so the follow label and selection show the new state.
                            info.isFollow = 1 - info.isFollow;
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            activity.showMiddleToast(msg);
                        }
                });
    }
}
