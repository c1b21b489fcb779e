/*
 * Hosts a pager of tag pages under a horizontal tag strip and keeps the two in step. Selecting a
 * tag moves the pager to the same index. The more button opens CommonSelectActivity with all tags
 * and the current one, and the tag picked there is set back on the strip. Subclasses provide the
 * title, tag list and adapter through the empty hooks.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.widget.HorizonTagView;
import com.valbenex.lovebird.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class BaseTagAndSortActivity extends BaseActivity {
    protected ArrayList<String> allTagStringList;

    protected FragmentPagerAdapter adapter;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.community_htv)
    HorizonTagView horizonTagView;
    protected String selectedTag;

    private final static int REQUEST_CODE_ID = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        setActivityTitle(getTitleString());
        // The preselected tag is read before getTagList, so a subclass can use it while building
        // its tags.
        selectedTag = getIntent().getStringExtra("extra_text");
        getTagList();
        setViewListener();
    }

    private void setViewListener() {
        horizonTagView.setOnTagSelectListener(new HorizonTagView.OnTagSelectListener() {
            @Override
            public void onTagSelect(int position) {
                // Tags past the adapter's page count are ignored, and adapter must be set before
                // the first selection.
                if (position < adapter.getCount()) {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onMoreClick() {
                startActivityForResult(new Intent(BaseTagAndSortActivity.this, CommonSelectActivity.class)
                        .putExtra("extras", allTagStringList)
                        .putExtra("extra_text", allTagStringList.get(viewPager.getCurrentItem())), REQUEST_CODE_ID);
            }
        });

    }

    protected void getTagList() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ID) {
            // Only results from the tag picker started above update the strip.
            String select = data.getStringExtra("extra_text");
            horizonTagView.setSelectedTag(select);
        }
    }


    protected void setupViewPager(ViewPager viewPager) {
    }

    protected String getTitleString() {
        return "";
    }

}
