// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served by any registry): runs the version check.
// executeMission sends the request (HttpURLConnection, form-encoded parameters, off the main thread) and, on the main
// thread, hands the response to the RequestVersionListener (or reports the failure); UIData it returns is shown in the
// dialog made by the CustomVersionDialogListener (a plain AlertDialog without one). Cancelling the dialog reaches the
// OnCancelListener; the dialog's views named "versionchecklib_version_dialog_commit" / "..._cancel" (if any) confirm or
// cancel. Confirming downloads the package into the path given by setDownloadAPKPath (off the main thread) and
// then hands the saved file to the system's installer (ACTION_VIEW); installing is the device's part.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class DownloadBuilder {
    private static final int TIMEOUT_MS = 15000;

    private final RequestVersionBuilder request;
    private final RequestVersionListener requestVersionListener;
    private OnCancelListener onCancelListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private String downloadAPKPath;

    DownloadBuilder(RequestVersionBuilder request, RequestVersionListener listener) {
        this.request = request;
        this.requestVersionListener = listener;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /** The folder the new package is downloaded into. */
    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public void executeMission(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String failure = null;
                try {
                    body = post();
                } catch (IOException e) {
                    failure = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String response = body;
                final String message = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(context, response, message);
                    }
                });
            }
        }, "version-check").start();
    }

    private String post() throws IOException {
        if (TextUtils.isEmpty(request.requestUrl)) {
            throw new IOException("no request url");
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : request.requestParams.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.requestUrl).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.requestMethod.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = form.toString().getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void deliver(Context context, String response, String failure) {
        if (requestVersionListener == null) {
            return;
        }
        if (response == null) {
            requestVersionListener.onRequestVersionFailure(failure);
            return;
        }
        UIData uiData = requestVersionListener.onRequestVersionSuccess(this, response);
        if (uiData == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        showDialog(context, uiData);
    }

    private void showDialog(final Context context, final UIData uiData) {
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
            if (dialog == null) {
                return;
            }
            View commit = findByName(context, dialog, "versionchecklib_version_dialog_commit");
            if (commit != null) {
                commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        openDownload(context, uiData);
                    }
                });
            }
            View cancel = findByName(context, dialog, "versionchecklib_version_dialog_cancel");
            if (cancel != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.content())
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            openDownload(context, uiData);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.cancel();
                        }
                    })
                    .create();
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        dialog.show();
    }

    private static View findByName(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id != 0 ? dialog.findViewById(id) : null;
    }

    /**
     * The download here shows no progress to the user and drops any failure. CheckVersionLib, by
     * default, shows a downloading dialog and a notification while it fetches the package.
     */
    private void openDownload(final Context context, UIData uiData) {
        final String url = uiData.downloadUrl();
        // If no download path was set, the confirm button here does nothing. CheckVersionLib
        // instead falls back to its own default folder on external storage.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadAPKPath)) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = new File(downloadAPKPath, Uri.parse(url).getLastPathSegment());
                    apk.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // no installer on this device
                            }
                        }
                    });
                } catch (IOException e) {
                    // the download failed; the dialog is already gone
                }
            }
        }).start();
    }
}
