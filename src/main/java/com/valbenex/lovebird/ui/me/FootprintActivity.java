/*
 * Opens a titled screen that holds a FootprintFragment, copying the extra_uid string extra of its
 * starting intent into the fragment's arguments under the same key; a missing extra is stored as
 * null.
 */
package com.valbenex.lovebird.ui.me;

import android.os.Bundle;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.ui.CommonFragmentActivity;

public class FootprintActivity extends CommonFragmentActivity {

    @Override
    protected BaseFragment buildFragment() {
        FootprintFragment fragment = new FootprintFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_uid", getIntent().getStringExtra("extra_uid"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "足迹";
    }
}
