/*
 * Supplies the hot article feed to the shared community content base class, fetching by the
 * inherited page number with no filters.
 */
package com.valbenex.lovebird.ui;

import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;

import java.util.List;

import rx.Observable;

public class CommunityHotFragment extends BaseCommunityContentFragment{

    @Override
    protected void initHeader() {

    }

    @Override
    protected Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getObservable() {
        // The second argument is passed as null. Type, group, sort and sid below also return null.
        return DataController.getNetworkService().getHotArticleList(page, null);
    }

    @Override
    protected void getData() {

    }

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
}
