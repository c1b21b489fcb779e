/*
 * Match list screen: hosts a MatchListFragment under the title bar, with a fixed title string.
 */
package com.valbenex.lovebird.ui;

import com.valbenex.common.base.BaseFragment;

public class MatchListActivity extends CommonFragmentActivity {


    @Override
    protected BaseFragment buildFragment() {
        return new MatchListFragment();
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "大赛";
    }
}
