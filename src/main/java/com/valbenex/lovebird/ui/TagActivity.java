/*
 * Shows the tag list as a row of tags above a ViewPager, with one CommunityTagFragment page per
 * tag. getTagList fetches the tags from the network service and fills two parallel lists from the
 * same response in the same order: tagInfos holds the objects and allTagStringList holds their
 * labels. The tag view and the pager are only set up once that data has arrived. After a 500 ms
 * delay, the inherited selectedTag is marked as selected.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.TagInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;

/**
 * 标签
 */
public class TagActivity extends BaseTagAndSortActivity {

    /**
     * Holds the objects that back the pager, so page i shows tagInfos.get(i).
     */
    ArrayList<TagInfo> tagInfos = new ArrayList<>();

    @Override
    protected void getTagList() {
        // Passes an empty string as the request argument, and applySchedulers wraps the call
        // before subscribing.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getTagList(""))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<TagInfo>>() {
                    @Override
                    public void onResponse(List<TagInfo> data) {

                        // With a null or empty response, nothing is shown and the pager gets no
                        // adapter.
                        if (null == data || data.isEmpty()) {
                            return;
                        }

                        tagInfos.addAll(data);
                        allTagStringList = new ArrayList<String>();
                        for (TagInfo tmp : data) {
                            allTagStringList.add(tmp.tag);
                        }
                        horizonTagView.showTags(allTagStringList, 0, null);
                        // The adapter is created only after allTagStringList is filled, because
                        // getCount reads its size.
                        setupViewPager(viewPager);

                        // 延迟500毫秒后设置默认选中tag
                        Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The timer fires after the response, so the activity may already
                                // be closing; its views are not touched in that case.
                                if (!isFinishing()) {
                                    horizonTagView.setSelectedTag(selectedTag);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int error_code, String body) {
                        showToast(body);
                    }
                });
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        // A new adapter is built on each call, and it reads the shared tag lists when it is asked
        // for pages.
        adapter = new InfoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected String getTitleString() {
        return "标签";
    }

    public class InfoAdapter extends FragmentPagerAdapter {

        public InfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            TagInfo info = tagInfos.get(position);
            CommunityTagFragment fragment = new CommunityTagFragment();
            Bundle bundle = new Bundle();
            // Each page fragment receives its whole TagInfo under the "tag" argument key.
            bundle.putSerializable("tag", info);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the label list, which was filled from the same data as
            // tagInfos.
            return allTagStringList.size();
        }
    }
}
