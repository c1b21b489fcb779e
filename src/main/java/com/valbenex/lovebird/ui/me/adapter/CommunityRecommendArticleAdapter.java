/*
 * Extends the article list with one extra row at position 2 that shows interested users instead of
 * an article. setDatas inserts an empty ArticleInfo at index 2 to hold that slot, and the view
 * type, layout and binding methods all switch on position 2. setInterestedUserList fills the row
 * later and rebinds.
 */
package com.valbenex.lovebird.ui.me.adapter;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.widget.InterestedUserView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

import java.util.List;

public class CommunityRecommendArticleAdapter extends ArticleAdapter {

    private List<CommonUserInfo> interestedUserList;

    public CommunityRecommendArticleAdapter(BaseActivity activity) {
        super(activity);
    }

    public void setInterestedUserList(List<CommonUserInfo> interestedUserList) {
        this.interestedUserList = interestedUserList;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 2 gets type 1 without looking at the data, so this relies on setDatas having
        // put the placeholder there.
        return position == 2 ? 1 : 0;
    }

    @Override
    public int getLayoutId(int position) {
        return position == 2 ? R.layout.item_community_interest_user : R.layout.item_article;
    }


    @Override
    public void setViewContent(ViewHolder holder, ArticleInfo info, int position) {
        if (position == 2) {
            ((InterestedUserView) holder.findView(R.id.header_community_interested_user_view)).setUsers(interestedUserList);
        } else {
            super.setViewContent(holder, info, position);
        }
    }

    @Override
    public void setDatas(List<ArticleInfo> datas, boolean isRefresh) {
        if (isRefresh)
            mDatas.clear();
        if (datas != null && !datas.isEmpty()) {
            // The placeholder goes in only while the list is short: a first page of 10 gives 10
            // items, the empty item at index 2 makes 11, and later pages see 11 and just append.
            // With fewer than 2 items, no slot is added yet.
            if (mDatas.size() < 3) {
                mDatas.addAll(datas);
                if (mDatas.size() >= 2)
                    mDatas.add(2, new ArticleInfo());
            } else
                mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
