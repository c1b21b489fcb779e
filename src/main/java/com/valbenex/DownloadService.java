/*
 * Runs one download per service instance. The first bind starts a worker thread that streams the
 * URL's body to a file under DownloadConfig.apkPath, and each progress value is posted to the main
 * thread. There it goes through publish, which keeps it in lastFraction and forwards it to the
 * current listener. A client binds, takes the service from DownloadBinder and sets its listener,
 * which at once receives the last value. When the worker ends, the main thread either starts the
 * installer or shows a failure toast, then publishes FINISHED; onDestroy sets the cancel flag and
 * drops queued posts.
 */
package com.valbenex;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valbenex.common.util.DownloadConfig;
import com.valbenex.common.util.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the install package: bound with the extra "download_url", it downloads that file into
 * DownloadConfig.apkPath on a worker thread and reports progress on the main thread as a
 * fraction 0..1; the value 2 means finished (successfully or not). A downloaded .apk is then
 * offered to the package installer.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    public static final String EXTRA_DOWNLOAD_URL = "download_url";

    /** 下载结束 */
    static final float FINISHED = 2f;

    public interface OnProgressListener {
        void onProgress(float fraction);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the bound client; cleared in onDestroy so posts still queued reach no listener.
     */
    private OnProgressListener onProgressListener;
    /** 最近一次进度，-1 表示还没有 */
    private float lastFraction = -1f;
    /**
     * Non-null once a download has started; onBind checks it so a second bind does not start
     * another download.
     */
    private Thread worker;
    /**
     * Volatile because onDestroy sets it on the main thread while the worker reads it between
     * chunks and before posting its result.
     */
    private volatile boolean cancelled;

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        // Only the first bind decides. An empty or missing URL publishes FINISHED at once, so
        // lastFraction becomes 2 and a listener set later sees the end straight away.
        if (worker == null) {
            if (TextUtils.isEmpty(url)) {
                publish(FINISHED);
            } else {
                startDownload(url);
            }
        }
        return binder;
    }

    /**
     * The listener gets the latest progress at once, so a download that ended before the client
     * connected is still reported as finished.
     */
    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        if (listener != null && lastFraction >= 0) {
            listener.onProgress(lastFraction);
        }
    }

    @Override
    public void onDestroy() {
        cancelled = true;
        onProgressListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startDownload(final String url) {
        // The file name comes from the URL with ".apk" appended; an existing file of that name is
        // overwritten by the FileOutputStream.
        final File dest = new File(DownloadConfig.apkPath, UrlUtils.getNameFromUrl(url) + ".apk");
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, dest);
                // After onDestroy neither the installer nor a toast is shown, so the result is
                // dropped here.
                if (cancelled) {
                    return;
                }
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            install(dest);
                        } else {
                            Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        // FINISHED follows the install or the toast on both paths, after the 1f
                        // that a successful download already posted.
                        publish(FINISHED);
                    }
                });
            }
        }, "apk-download");
        worker.start();
    }

    /**
     * Runs on the worker thread. Progress is posted when it moved by at least 1%.
     */
    private boolean download(String url, File dest) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Response response = null;
        OutputStream out = null;
        try {
            // execute() blocks, which is why this runs on the worker thread; a malformed URL makes
            // OkHttp throw IllegalArgumentException, caught below as a RuntimeException.
            response = client.newCall(new Request.Builder().url(url).get().build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.w(TAG, "download failed: HTTP " + response.code());
                return false;
            }
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // contentLength() is -1 when the server sends no length, and then only 0 and 1 are
            // posted.
            long total = body.contentLength();
            long done = 0;
            float reported = 0f;
            postProgress(0f);
            InputStream in = body.byteStream();
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked per chunk, so a destroyed service stops within one read; the finally
                // block still closes the file and the response.
                if (cancelled) {
                    return false;
                }
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    float fraction = Math.min(1f, done / (float) total);
                    // Example: with total 1,000,000 bytes, two 8192-byte chunks give done 16384
                    // and fraction 0.0164, which is posted; the third gives 0.0246, only 0.0082
                    // above the last report, so nothing is posted.
                    if (fraction - reported >= 0.01f) {
                        reported = fraction;
                        postProgress(fraction);
                    }
                }
            }
            out.flush();
            postProgress(1f);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "download failed: " + url, e);
            return false;
        } finally {
            // Runs on the early returns too; closing the response releases its connection.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }

    private void postProgress(final float fraction) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                publish(fraction);
            }
        });
    }

    private void publish(float fraction) {
        lastFraction = fraction;
        if (onProgressListener != null) {
            onProgressListener.onProgress(fraction);
        }
    }

    /**
     * Opens the package installer; from Android 7 with a content URI of the FileProvider whose
     * authority is "&lt;package&gt;.fileprovider".
     */
    private void install(File apk) {
        if (!apk.getName().endsWith(".apk")) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
