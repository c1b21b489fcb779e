// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served by any registry): the update dialog was cancelled.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
