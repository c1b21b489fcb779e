/*
 * Builds the custom update dialog for the version-check library from the UIData that
 * VersionRequestListener prepares. The title goes into the dialog's title view, and each string
 * under the bundle key "contents" becomes one inflated row in the content layout.
 */
package com.valbenex.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.widget.ContentLayoutDialog;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.ssqp.lobby.R;

import java.util.ArrayList;

class VersionDialogListener implements CustomVersionDialogListener {
    final BaseActivity activity;

    VersionDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
        ContentLayoutDialog contentLayoutDialog = new ContentLayoutDialog(context, R.style.BaseDialog, R.layout.dialog_new_version);
        TextView textView = (TextView) contentLayoutDialog.findViewById(R.id.versionchecklib_version_dialog_title);
        textView.setText(versionBundle.getTitle());
        LinearLayout contentLayout = (LinearLayout) contentLayoutDialog.findViewById(R.id.versionchecklib_version_dialog_content);
        ArrayList<String> list = versionBundle.getVersionBundle().getStringArrayList("contents");
        // A missing or empty list hides the content area and returns the dialog with only its
        // title.
        if (list == null || list.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            return contentLayoutDialog;
        }
        contentLayout.setVisibility(View.VISIBLE);
        for (String name : list) {
            // Rows are inflated from the stored activity, not the context argument, with no
            // parent, and are added in list order.
            View content = LayoutInflater.from(activity).inflate(R.layout.item_new_version_content, null);
            ((TextView) content.findViewById(R.id.content_tv)).setText(name);
            contentLayout.addView(content);
        }
        return contentLayoutDialog;
    }
}
