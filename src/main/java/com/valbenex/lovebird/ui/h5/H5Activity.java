/*
 * Hosts an H5Fragment inside CommonFragmentActivity, hands it the intent's "extras" bundle and
 * hides the shared title.
 */
package com.valbenex.lovebird.ui.h5;

import com.valbenex.common.H5Fragment;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.ui.CommonFragmentActivity;

public class H5Activity extends CommonFragmentActivity {

    @Override
    protected BaseFragment buildFragment() {
        // If the intent carries no "extras" bundle, getBundleExtra yields null and that null is
        // what the fragment receives.
        return H5Fragment.newInstance(getIntent().getBundleExtra("extras"));
    }

    @Override
    protected boolean showTitle() {
        return false;
    }
}
