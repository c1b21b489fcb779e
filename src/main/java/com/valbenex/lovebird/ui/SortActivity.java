/*
 * Category screen built on BaseTagAndSortActivity: it fetches the sort list, shows each sort's
 * name as a tag and gives each sort its own page. getTagList stores the results in sortInfos and
 * their names in allTagStringList in response order, so tag index i and page i refer to the same
 * SortInfo. setupViewPager installs InfoAdapter, which creates a CommunityTagFragment for each
 * position with that sort's id in its arguments.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.SortInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class SortActivity extends BaseTagAndSortActivity {
    /**
     * Filled by getTagList with addAll. getItem indexes it by page position, so it must stay in
     * step with allTagStringList in order and count.
     */
    ArrayList<SortInfo> sortInfos = new ArrayList<>();

    @Override
    protected void getTagList() {
        // Uses the one-argument applySchedulers. A null or empty list leaves the tags and pager
        // unset, and a failure shows the server message as a toast.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getSortList(""))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<SortInfo>>() {
                    @Override
                    public void onResponse(List<SortInfo> response) {
                        if (response == null || response.isEmpty()) {

                        } else {
                            // sortInfos is appended to while allTagStringList is built fresh from
                            // this response only. On a first load both lists therefore have the
                            // same length and order.
                            sortInfos.addAll(response);
                            allTagStringList = new ArrayList<>();
                            for (SortInfo sortInfo : response)
                                allTagStringList.add(sortInfo.sort);
                            // Shows the tag names starting at index 0, then creates the pages for
                            // them.
                            horizonTagView.showTags(allTagStringList, 0, null);
                            setupViewPager(viewPager);
                            // The stored selectedTag is applied 500 ms later on the main thread.
                            // The step is skipped if the activity is already finishing by then.
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new rx.functions.Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            if (!isFinishing())
                                                horizonTagView.setSelectedTag(selectedTag);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        adapter = new InfoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected String getTitleString() {
        return "分类";
    }

    /**
     * The page count comes from allTagStringList and the items come from sortInfos. For example,
     * three sorts give three pages, and position 2 builds a fragment for the third sort's id.
     */
    public class InfoAdapter extends FragmentPagerAdapter {
        public InfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SortInfo sortInfo = sortInfos.get(position);
            CommunityTagFragment fragment = new CommunityTagFragment();
            Bundle bundle = new Bundle();
            // The sort id is stored as a Serializable under the key "sortId".
            bundle.putSerializable("sortId", sortInfo.id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return allTagStringList.size();
        }
    }
}
