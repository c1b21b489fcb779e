// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served by any registry): what the update dialog
// shows, kept in a Bundle that callers may add their own entries to.
package com.allenliu.versionchecklib.v2.builder;

import android.os.Bundle;

public class UIData {
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String DOWNLOAD_URL = "download_url";

    private final Bundle versionBundle = new Bundle();

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        versionBundle.putString(TITLE, title);
        return this;
    }

    public UIData setContent(String content) {
        versionBundle.putString(CONTENT, content);
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        versionBundle.putString(DOWNLOAD_URL, downloadUrl);
        return this;
    }

    public String getTitle() {
        return versionBundle.getString(TITLE);
    }

    public Bundle getVersionBundle() {
        return versionBundle;
    }

    String content() {
        return versionBundle.getString(CONTENT);
    }

    String downloadUrl() {
        return versionBundle.getString(DOWNLOAD_URL);
    }
}
