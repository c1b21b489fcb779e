/*
 * Shows the observation-records page on a screen of its own, with a title bar and a fixed title,
 * by building the fragment from this activity's intent.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;

import com.valbenex.common.base.BaseFragment;

public class BirdRecordActivity extends CommonFragmentActivity{
    @Override
    protected BaseFragment buildFragment() {
        BirdRecordFragment birdRecordFragment = new BirdRecordFragment();
        Bundle thisBundle = new Bundle();
        // Copies three string extras into the fragment's arguments under the same keys. A missing
        // extra is stored as null.
        thisBundle.putString("extra_csp_code", getIntent().getStringExtra("extra_csp_code"));
        thisBundle.putString("extra_is_own", getIntent().getStringExtra("extra_is_own"));
        thisBundle.putString("extra_uid", getIntent().getStringExtra("extra_uid"));
        birdRecordFragment.setArguments(thisBundle);
        return birdRecordFragment;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "观察记录";
    }
}
