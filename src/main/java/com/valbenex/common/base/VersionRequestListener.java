/*
 * Turns the raw version-check response into UIData for the library, or returns null when no update
 * dialog should be shown. The JSON needs a code of 0 and a data object, which Gson maps onto
 * NewVersionInfo. The summary lines are stored under "contents" for VersionDialogListener to list.
 */
package com.valbenex.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valbenex.lovebird.data.model.common.NewVersionInfo;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

class VersionRequestListener implements RequestVersionListener {
    final BaseActivity activity;

    VersionRequestListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {

        // Any throwable, such as a missing key, malformed JSON or a null summary list, ends in
        // null, the same result as a nonzero code.
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            if (code != 0) {
                return null; // 访问失败
            }
            JSONObject dataObj = object.getJSONObject("data");

            NewVersionInfo newVersionInfo = new Gson().fromJson(dataObj.toString(), NewVersionInfo.class);
            // Only a newVersion of 1 builds dialog data; any other value falls through to null.
            if (newVersionInfo.newVersion == 1) {
                UIData versionBundle = UIData.create();
                versionBundle.setTitle("爱鸟" + newVersionInfo.versionCode);
                versionBundle.setDownloadUrl(newVersionInfo.downloadUrl);
                versionBundle.setContent("");
                Bundle bundle = versionBundle.getVersionBundle();
                bundle.putStringArrayList("contents", new ArrayList<>(newVersionInfo.summary));
                return versionBundle;
            }
        } catch (Throwable throwable) {
            return null;
        }
        return null;
    }

    @Override
    public void onRequestVersionFailure(String message) {
        activity.showToast("request failed");
    }

}
