/*
 * Community tab with no header and no data of its own. The type, group, sort and sid getters and
 * getObservable all return null, and initHeader and getData do nothing. All loading behaviour
 * therefore comes from BaseCommunityContentFragment.
 */
package com.valbenex.lovebird.ui;

import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;

import java.util.List;

import rx.Observable;

public class CommunityNewFragment extends BaseCommunityContentFragment {

    @Override
    protected void initHeader() {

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
        return null;
    }

    @Override
    protected void getData() {

    }
}
