/*
 * Hosts a TravelListFragment in the common fragment activity shell, with the title bar shown and
 * the title set to "活动".
 */
package com.valbenex.lovebird.ui;

import com.valbenex.common.base.BaseFragment;

/**
 * 鸟团游列表
 */
public class TravelListActivity extends CommonFragmentActivity {
    @Override
    protected BaseFragment buildFragment() {
        return new TravelListFragment();
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "活动";
    }
}
