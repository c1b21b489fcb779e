// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served by any registry): turns the version
// request's response into dialog data (null: no update to offer), or hears of its failure.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
