/*
 * Supplies the follow feed to the shared community content base class. Its only data source is the
 * follow article list, requested by page.
 */
package com.valbenex.lovebird.ui;

import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;

import java.util.List;

import rx.Observable;

public class CommunityFriendsFragment extends BaseCommunityContentFragment {
    @Override
    protected void initHeader() {

    }

    /**
     * No type, group, sort or sid filter applies to this feed, so all four return null.
     */
    @Override
    protected String getType() {
        return null;
    }

    @Override
    protected String getGroupId() {
        return null;
    }

    @Override
    protected String getSortId() {
        return null;
    }

    @Override
    protected String getSid() {
        return null;
    }

    @Override
    protected Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getObservable() {
        // Uses the base class's current page number. This request takes no other parameters.
        return DataController.getNetworkService().getFollowArticleList(page);
    }

    @Override
    protected void getData() {
    }
}
