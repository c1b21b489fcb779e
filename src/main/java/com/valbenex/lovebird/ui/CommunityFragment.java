/*
 * Builds the community home fragment: a search field, a horizontal tag strip and a pager with one
 * page per tag. The tag strip and the pager share positions. Tag i in allTagStringList is page i,
 * and InfoAdapter creates page i from the TAB_ constants. Selecting a tag moves the pager. Tags 7
 * and 12 also open their own activities. The "more" action opens a selection screen whose result
 * re-selects a tag by its text.
 */
package com.valbenex.lovebird.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.HorizonTagView;
import com.valbenex.common.widget.XEditText;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {

    View root;
    @Bind(R.id.community_htv)
    HorizonTagView horizonTagView;
    @Bind(R.id.search_et)
    XEditText searchET;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.header_search_fl)
    FrameLayout headerSearchFL;

    /**
     * Order is the contract with the TAB_ constants. The label at index i must be the page
     * InfoAdapter.getItem builds for case i; for example, index 2 is TAB_NEW and index 4 is
     * TAB_PIC.
     */
    private List<String> defaultTags = new ArrayList<String>(){
        {
            add("关注");
            add("推荐");
            add("最新");
            add("热门");
            add("佳作");
            add("同城");
            add("人物");
            add("标签");
            add("文章");
            add("大赛");
            add("活动");
            add("拍鸟地");
            add("附近");
        }
    };
    private static final int TAB_FOLLOW = 0;
    private static final int TAB_RECOMMEND = 1;
    private static final int TAB_NEW = 2;
    private static final int TAB_HOT = 3;
    private static final int TAB_PIC = 4;
    private static final int TAB_SAME_CITY = 5;
    private static final int TAB_MASTER = 6;
    private static final int TAB_TAG = 7;
    private static final int TAB_ARTICLE = 8;
    private static final int TAB_MATCH = 9;
    private static final int TAB_ACTIVITY = 10;
    private static final int TAB_PHOTOGRAPH_LOCATION = 11;
    private static final int TAB_NEARBY = 12;
    /**
     * Number of fixed tabs. Pager positions at or above 13 are treated as extra tag pages backed
     * by allTagInfoList.
     */
    private static final int LENGTH_OF_TAB = 13;

    /**
     * Passed to the tag strip together with the full list. These two labels are the tabs that open
     * an activity instead of only showing a page.
     */
    private List<String> excludeTags = new ArrayList<String>(){
        {
            add("标签");
            add("附近");
        }
    };

    private InfoAdapter adapter;

    /**
     * Copy of defaultTags that drives the tag strip, the adapter count and the "more" request. It
     * is built before setupViewPager because getCount reads it.
     */
    ArrayList<String> allTagStringList;
    /**
     * Data for pages past LENGTH_OF_TAB. Entry k backs pager position 13 + k.
     */
    private ArrayList<TagInfo> allTagInfoList = new ArrayList<>();

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, root);
        // Pads the search header by the status bar height so its content sits below the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            headerSearchFL.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        hideTitle();
        allTagStringList = new ArrayList<>(defaultTags);
        setupViewPager(viewPager);
        setViewListener();

        // Passes index 1, the same index as TAB_RECOMMEND, which setupViewPager makes the current
        // page.
        horizonTagView.showTags(allTagStringList, 1, excludeTags);
        return root;
    }

    @Override
    protected void onVisible(){
        super.onVisible();
        setStatusBarDarkMode(true);
    }

    private void setViewListener(){
        searchET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        horizonTagView.setOnTagSelectListener(new HorizonTagView.OnTagSelectListener() {
            @Override
            public void onTagSelect(int position) {
                // The pager moves before the checks, so the tag and nearby positions still switch
                // to their page while their activity starts.
                viewPager.setCurrentItem(position);
                if (position == TAB_TAG){
                    startActivity(new Intent(getActivity(), TagActivity.class));
                } else if (position == TAB_NEARBY){
                    startActivity(new Intent(getActivity(), NearByActivity.class));
                } else {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onMoreClick() {
                // Sends the full tag list and the label of the current page. allTagStringList.get
                // works because pager positions and list indices are the same.
                startActivityForResult(new Intent(getActivity(),
                                CommonSelectActivity.class)
                                .putExtra("extras", allTagStringList)
                                .putExtra("extra_text",
                                        allTagStringList.get(viewPager.getCurrentItem())),
                        REQUEST_CODE_ID);
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new InfoAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Opens on the recommend page, index 1, matching the tag the strip shows first.
        viewPager.setCurrentItem(TAB_RECOMMEND);
    }

    private static final int REQUEST_CODE_ID = 101;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection screen returns a tag label. The strip selects it by text, so the label
        // must match an entry exactly.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ID) {
            String selected = data.getStringExtra("extra_text");
            horizonTagView.setSelectedTag(selected);
        }
    }

    /**
     * Creates pages on demand from the position. FragmentPagerAdapter keeps already created
     * fragments in the child fragment manager, so getItem runs once per position.
     */
    public class InfoAdapter extends FragmentPagerAdapter {
        public InfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;

            // Positions 7 (TAB_TAG) and 12 (TAB_NEARBY) have no case. They reach default and,
            // being below 13, get a CommunityFriendsFragment.
            switch (position){
                case TAB_FOLLOW:
                    fragment = new CommunityFriendsFragment();
                    break;
                case TAB_RECOMMEND:
                    fragment = new CommunityRecommendFragment();
                    break;
                case TAB_NEW:
                    fragment = new CommunityNewFragment();
                    break;
                case TAB_HOT:
                    fragment = new CommunityHotFragment();
                    break;
                case TAB_SAME_CITY:
                    fragment = new CommunityNearbyFragment();
                    break;
                case TAB_PHOTOGRAPH_LOCATION:
                    fragment = new PhotographerLocationListFragment();
                    break;
                case TAB_MATCH:
                    fragment = new MatchListFragment();
                    break;
                case TAB_ACTIVITY:
                    fragment = new TravelListFragment();
                    break;
                case TAB_MASTER:
                    fragment = new MasterFragment();
                    break;
                case TAB_ARTICLE:
                    fragment = new ArticleListFragment();
                    break;
                case TAB_PIC:
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_type", "100");
                    fragment = new CommunityWorkFragment();
                    fragment.setArguments(bundle);
                    break;
                default:
                    // Extra tag pages map by offset. With allTagInfoList of size 3, position 15
                    // uses entry 2, while position 16 fails the bound and falls back to
                    // CommunityFriendsFragment.
                    if (position >= LENGTH_OF_TAB && position-LENGTH_OF_TAB < allTagInfoList.size()){
                        fragment = new CommunityTagFragment();
                        bundle = new Bundle();
                        bundle.putSerializable("tag", allTagInfoList.get(position-LENGTH_OF_TAB));
                        fragment.setArguments(bundle);
                    } else {
                        fragment = new CommunityFriendsFragment();
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the tag labels, not allTagInfoList. With the default list this is
            // 13, so positions run 0 to 12.
            return allTagStringList.size();
        }
    }
}
