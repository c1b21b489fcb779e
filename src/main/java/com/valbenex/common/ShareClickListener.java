/*
 * Share button handler that passes the fragment's share URL, image, title and summary with the
 * host activity to ShareHelper.shareWebPage. The public fields are read at click time, so later
 * changes to them are used.
 */
package com.valbenex.common;

import android.view.View;

import com.valbenex.common.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {

    final H5Fragment fragment;

    ShareClickListener(H5Fragment h5Fragment) {
        fragment = h5Fragment;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareWebPage(fragment.getActivity(), fragment.shareUrl, fragment.shareImg, fragment.shareTitle, fragment.shareSummary);
    }
}
