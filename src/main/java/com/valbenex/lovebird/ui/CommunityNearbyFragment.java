/*
 * Community feed tab that filters articles by a city group. initHeader inflates a header with a
 * photographer strip, the current city and a change-city button, adds it above the article list
 * and fetches the groups. The first group becomes the current city, and its id goes to setGroupId,
 * which refreshes the feed. The change button opens the city-select screen, and a returned group
 * with a different id switches the feed the same way. getArticleList only reaches the base loader
 * once a group id is set.
 */
package com.valbenex.lovebird.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valbenex.common.widget.PhotographerView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.data.model.common.GroupInfo;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CommunityNearbyFragment extends BaseCommunityContentFragment {

    /**
     * Request code checked in onActivityResult to recognise the result from the city-select
     * screen.
     */
    private static final int REQUEST_CODE_CITY = 1;
    List<GroupInfo> groupInfos;
    PhotographerView photographerView;
    TextView curCityTV;//当前城市
    private TextView changeCityBtn;//更换城市
    private String groupId;

    @Override
    protected void initHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_community_nearby, null);
        photographerView = (PhotographerView) view.findViewById(R.id.header_community_nearby_photographer_view);
        curCityTV = (TextView) view.findViewById(R.id.header_community_nearby_location);
        changeCityBtn = (TextView) view.findViewById(R.id.header_community_nearby_change_city);
        changeCityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityForResult(new Intent(getActivity(), CommunityNearbyCitySelectActivity.class), REQUEST_CODE_CITY);

            }
        });
        articleListView.addHeaderView(view);
        photographerView.setParentScrollView(ptrFrameLayout);

        getGroupList();
    }

    @Override
    protected String getType() {
        return null;
    }

    @Override
    protected String getGroupId() {
        return groupId;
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
        getPhotographer(new Action1<List<CommonUserInfo>>() {
            @Override
            public void call(List<CommonUserInfo> commonUserInfos) {
                // Fills the photographer strip with the users that getPhotographer delivers to
                // this callback.
                photographerView.setUsers(commonUserInfos);
            }
        });
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        // Every change of group, whether from the first load or from the picker, triggers refresh.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getGroupList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getGroupList(""))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<GroupInfo>>() {
                    @Override
                    public void onResponse(List<GroupInfo> data) {
                        // An empty or null list leaves groupId null, so the article list is never
                        // loaded.
                        if (null != data && !data.isEmpty()) {
                            groupInfos = data;

                            curCityTV.setText(groupInfos.get(0).name);

                            setGroupId(groupInfos.get(0).id);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void getArticleList() {
        // Until the group list arrives groupId is null, so any article load started before then is
        // skipped instead of running without a group.
        if (!TextUtils.isEmpty(getGroupId())) {
            super.getArticleList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CITY) {
            // The city-select screen stores the chosen group under the "extras" key.
            GroupInfo info = (GroupInfo) data.getSerializableExtra("extras");
            // Choosing the city already shown does nothing, so the feed is not reloaded for the
            // same group id.
            if (null != info && !TextUtils.equals(groupId, info.id)) {
                showLoadDialog();

                setGroupId(info.id);

                curCityTV.setText(info.name);
            }
        }
    }
}
