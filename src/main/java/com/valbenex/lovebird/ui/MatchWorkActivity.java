/*
 * Shows the works of one match in a CommunityWorkFragment, passing on the match id from the
 * launching intent with a fixed type of "100", under a fixed title.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;

import com.valbenex.common.base.BaseFragment;

public class MatchWorkActivity extends CommonFragmentActivity {


    @Override
    protected BaseFragment buildFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_match_id", getIntent().getStringExtra("extra_match_id"));
        bundle.putString("extra_type", "100");
        CommunityWorkFragment fragment = new CommunityWorkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "佳作";
    }
}
