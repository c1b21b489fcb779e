/*
 * Opens a titled screen that holds a FootprintArticleFragment and copies the extra_uid and
 * extra_lid string extras of its starting intent into the fragment's arguments under the same
 * keys; absent extras become null entries.
 */
package com.valbenex.lovebird.ui.me;

import android.os.Bundle;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.ui.CommonFragmentActivity;

public class FootprintArticleActivity extends CommonFragmentActivity {

    @Override
    protected BaseFragment buildFragment() {
        FootprintArticleFragment fragment = new FootprintArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_uid", getIntent().getStringExtra("extra_uid"));
        bundle.putString("extra_lid", getIntent().getStringExtra("extra_lid"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "日志";
    }
}
