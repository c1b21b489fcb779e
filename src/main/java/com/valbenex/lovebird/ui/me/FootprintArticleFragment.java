/*
 * Lists the articles for one uid and lid pair through the shared community content list.
 * initHeader reads both values from the fragment arguments, and getObservable requests the
 * inherited page for that pair.
 */
package com.valbenex.lovebird.ui.me;

import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.BaseCommunityContentFragment;

import java.util.List;

import rx.Observable;

public class FootprintArticleFragment extends BaseCommunityContentFragment {

    /**
     * Both stay null when the fragment has no arguments, and getObservable then sends nulls.
     */
    private String uid, lid;

    @Override
    protected void initHeader() {
        if (getArguments() != null) {
            uid = getArguments().getString("extra_uid");
            lid = getArguments().getString("extra_lid");
        }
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


    @Override
    protected Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getObservable() {
        return DataController.getNetworkService().getFootprintArticleList(uid, lid, page);
    }

    @Override
    protected void getData() {

    }
}
