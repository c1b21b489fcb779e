/*
 * Chrome client for the H5 fragment's WebView. It copies page titles into the fragment and drives
 * the progress bar. It also sends file inputs to a system chooser, whose result comes back through
 * the fragment's onActivityResult.
 */
package com.valbenex.common;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class H5ChromeClient extends WebChromeClient {

    final H5Fragment fragment;

    H5ChromeClient(H5Fragment h5Fragment) {
        fragment = h5Fragment;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Empty titles are skipped, so the current header text stays.
        if (!TextUtils.isEmpty(title)) {
            fragment.setTitle(title);
        }
        // The back image is shown when there is history to go back to, or when the fragment was
        // opened with showBack true.
        if (fragment.webView.canGoBack() || fragment.showBackButton) {
            fragment.showBackImg(fragment.backClickListener);
        } else {
            fragment.hideBackImg();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // At 100 the bar is hidden; nothing here makes it visible again, since only the fragment's
        // resetProgress sets it VISIBLE.
        if (i >= 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setProgress(i);
        }
    }

    // js上传文件的<input type="file" name="fileField" id="fileField" />事件捕获
    // Android >= 5.0
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still waiting from an earlier request is completed with null (cancelled)
        // before its callback is replaced by the new one.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }
        fragment.filePathCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        fragment
                .startActivityForResult(Intent.createChooser(i, "文件选择"),
                        H5Fragment.FILE_CHOOSER_REQUEST_CODE);
        // Returning true tells WebView the request is handled here; the callback is completed
        // later in onActivityResult.
        return true;
    }
}
