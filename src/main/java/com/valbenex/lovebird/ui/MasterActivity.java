/*
 * Opens a `MasterFragment` inside the shared fragment activity, with the title bar shown and set
 * to "人物".
 */
package com.valbenex.lovebird.ui;

import com.valbenex.common.base.BaseFragment;

public class MasterActivity extends CommonFragmentActivity {

	@Override
	protected BaseFragment buildFragment() {
		return new MasterFragment();
	}

	@Override
	protected boolean showTitle() {
		return true;
	}

	@Override
	protected String getTitleString() {
		return "人物";
	}
}
