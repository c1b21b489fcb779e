package com.valbenex.lovebird.ui;

import android.content.Intent;

import com.valbenex.common.base.BaseFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * The list of bird-photography spots: hosts PhotographerLocationListFragment under a visible title.
 */
public class PhotographerLocationListActivity extends CommonFragmentActivity {

    @Override
    protected BaseFragment buildFragment() {
        return new PhotographerLocationListFragment();
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "拍鸟地";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rows share through UMeng, whose callbacks need the result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
