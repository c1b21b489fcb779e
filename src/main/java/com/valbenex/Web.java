/*
 * Shows the page whose address arrives in the "url" extra inside a JavaScript-enabled WebView, and
 * turns any download the page starts into a bound DownloadService with a progress dialog. The
 * download listener records the URL and calls bindService. Once the service connects, conn builds
 * the dialog and registers a progress listener that updates its bar and percentage text. The
 * progress listener and onDestroy share the isBindService flag, and whichever sees it set first
 * unbinds conn and clears it.
 */
package com.valbenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ssqp.lobby.R;

public class Web extends Activity implements VersionUpdateImpl {
    /**
     * Empty until onCreate replaces it with the intent extra.
     */
    private String webUrl = "";
    WebView webView;
    private ImageView imageView;
    private ProgressBar downloading;
    private TextView downloadText;
    private String showWeb;
    private String apkUrl;
    /**
     * True only while conn is bound. Both unbind paths check and clear it, since unbinding a
     * connection that is not bound throws.
     */
    private boolean isBindService;


    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //可以从service服务中获取当前的下载进度progerss
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            Log.i("DownloadProgress", "didi");
            AlertDialog.Builder builder = new AlertDialog.Builder(Web.this);
            builder.setTitle("下载中");
            // setView(int) exists only from API 21, so older versions inflate the layout
            // themselves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setView(R.layout.dialog_download);
            } else {
                builder.setView(View.inflate(Web.this, R.layout.dialog_download, null));
            }
            final Dialog dialog = builder.create();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Dialog size is set in pixels after create and before show.
            params.width = 200;
            params.height = 200;
            dialog.getWindow().setAttributes(params);
            dialog.show();
            // Taps outside the dialog do not close it while the download runs.
            dialog.setCanceledOnTouchOutside(false);
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // Example: a fraction of 0.375 gives 37.5, shown as 37 on the bar and "37%" in
                    // the text, because the int cast truncates.
                    float percent = fraction * 100;
                    Log.i("DownloadProgress", String.valueOf(percent));
                    // The views are looked up in the dialog on every update, replacing the fields
                    // that initWebView filled from the activity layout.
                    downloading = (ProgressBar) dialog.findViewById(R.id.downloadingggg);
                    downloadText = (TextView) dialog.findViewById(R.id.presenttttt);
                    downloading.setProgress((int) percent);
                    downloadText.setText((int) percent + "%");
                    // The dialog closes only when a fraction of exactly 2 arrives while the
                    // service is still bound. Clearing the flag keeps onDestroy from unbinding a
                    // second time.
                    if (fraction == (float) 2 && isBindService) {
                        unbindService(conn);
                        isBindService = false;
                        dialog.dismiss();
                        downloading.setVisibility(View.INVISIBLE);
                        downloadText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // The address comes only from the intent, and initWebView loads it as its last step.
        webUrl = getIntent().getStringExtra("url");
        initWebView();
    }

    private void initWebView() {

        webView = (WebView) findViewById(R.id.webview11);
        imageView = (ImageView) findViewById(R.id.qianggengtu);
        downloading = (ProgressBar) findViewById(R.id.progressBar111111);
        downloadText = (TextView) findViewById(R.id.downloading);
        // Settings are applied before the loadUrl call at the end of this method, so the first
        // page already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);                    //将图片调整到适合webview的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true);              //缩放至屏幕的大小
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //允许js弹出窗口
        webSettings.setJavaScriptEnabled(true);  //设置js可用
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放控件
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);  //设置是否使用预览模式加载界面
        webSettings.setAppCacheEnabled(true);  //设置支持 应用缓存
        webSettings.setDomStorageEnabled(true);  //开启 DOM(文档对象模型) storage API 功能
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setMediaPlaybackRequiresUserGesture(false);  //设置多媒体文件的自动播放与否
        // Both overrides fall back to the base behaviour, so links keep loading inside this
        // WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Only the URL is kept; the user agent, content disposition, MIME type and length are just
        // logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Log.i("DownloadTest", url + "           ,url");
                apkUrl = url;
                Log.i("DownloadTest", userAgent + "            ,userAgent");
                Log.i("DownloadTest", contentDisposition + "              ,contentDisposition");
                Log.i("DownloadTest", mimeType + "                 ,mimeType");
                Log.i("DownloadTest", contentLength + "     ,contentLength");
                Web.this.downloadText = downloadText;
                Web.this.downloading = downloading;
                // Each download start binds the service again with the new URL through the same
                // conn.
                Web.this.bindService(apkUrl);
            }
        });


        webView.loadUrl(webUrl);
    }

    @Override
    public void bindService(String s) {
        // The URL travels in the "download_url" extra. BIND_AUTO_CREATE creates the service if
        // needed, and the returned success flag becomes isBindService.
        Intent downloadIntent = new Intent(this, DownloadService.class);
        downloadIntent.putExtra("download_url", s);
        isBindService = bindService(downloadIntent, conn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if the progress listener has not already done so, and always before
        // super.onDestroy.
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }
        super.onDestroy();
    }


}
