/*
 * Fragment that shows a URL from its arguments in a bridged WebView, with a title bar, optional
 * share button, back button and progress bar. Helper classes each hold this fragment and read or
 * write its package-private fields. filePathCallback is shared between the chooser and
 * onActivityResult. loginRedirectUrl is shared between the login link, onActivityResult and
 * page-finish handling. All view setup happens in inflaterContentView only when arguments exist;
 * without them webView and progressBar stay null.
 */
package com.valbenex.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valbenex.BaseApplication;
import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.base.Callback;
import com.valbenex.common.util.jsbridge.WVJBWebView;
import com.valbenex.common.widget.WebViewJsBridge;
import com.ssqp.lobby.R;

@SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
public class H5Fragment extends BaseFragment implements Callback {

    // Bundle key for an int that newInstance copies into the arguments.
    public static final String OPEN_TYPE_KEY = "open_type";

    // Assigned in inflaterContentView and read directly by the helper classes.
    WVJBWebView webView;
    ProgressBar progressBar;
    private String url;
    public String shareUrl;
    public String shareTitle;
    public String shareSummary;
    public String shareImg;
    // Read by both web clients to decide whether the back image shows when there is no history.
    boolean showBackButton;
    private WebViewJsBridge webViewClient;

    // Pending file-chooser callback: set by H5ChromeClient, answered and cleared in
    // onActivityResult.
    ValueCallback<Uri[]> filePathCallback;

    public static final int FILE_CHOOSER_REQUEST_CODE = 2;
    public static final int LOGIN_REQUEST_CODE = 3;
    private static final int REQUEST_CODE = 1;
    CookieManager cookieManager;
    // Empty means no login is pending; H5WebViewClient sets it, onActivityResult loads it after a
    // successful login, and onPageFinished clears it.
    String loginRedirectUrl = "";
    // These helpers are built in field initializers, so they exist before onCreate and capture
    // this instance.
    View.OnClickListener backClickListener = new BackClickListener(this);
    private WebChromeClient chromeClient = new H5ChromeClient(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Only the listed keys are copied into fresh arguments; others are dropped. Example: a bundle
    // holding just "url" gives open_type 0, null share fields and showBack true.
    public static H5Fragment newInstance(Bundle bundle) {
        H5Fragment fragment = new H5Fragment();
        Bundle args = new Bundle();

        args.putInt(OPEN_TYPE_KEY, bundle.getInt(OPEN_TYPE_KEY));
        args.putString("url", bundle.getString("url"));
        args.putString("shareUrl", bundle.getString("shareUrl"));
        args.putString("shareTitle", bundle.getString("shareTitle"));
        args.putString("shareSummary", bundle.getString("shareSummary"));
        args.putString("shareImg", bundle.getString("shareImg"));
        args.putBoolean("showBack", bundle.getBoolean("showBack", true));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_h5, container, false);
        // The title is blanked until the page's own title arrives.
        setTitle("");
        if (getArguments() != null) {
            url = getArguments().getString("url");
            shareUrl = getArguments().getString("shareUrl");
            shareTitle = getArguments().getString("shareTitle");
            shareSummary = getArguments().getString("shareSummary");
            shareImg = getArguments().getString("shareImg");

            // The share button is added only when shareUrl is non-empty.
            if (!TextUtils.isEmpty(shareUrl)) {
                setRightImg(R.drawable.share_black, new ShareClickListener(this));
            }
            showBackButton = getArguments().getBoolean("showBack", true);
            // The back image is set up with its listener first, then hidden if showBack is false;
            // later page events update it again.
            showBackImg(backClickListener);
            if (!showBackButton) {
                hideBackImg();
            }
            progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
            // The bar starts visible at 0 before the first load.
            resetProgress();

            webView = (WVJBWebView) contentView.findViewById(R.id.webview);
            webViewClient = new H5WebViewClient(this, webView);
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(webViewClient);
            // Web contents debugging is turned on only for debuggable builds on KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (contentView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // Page scripts reach LovebirdJavaScriptInterface through a global object named
            // "lovebird".
            webView.addJavascriptInterface(new LovebirdJavaScriptInterface(), "lovebird");

            CookieSyncManager.createInstance(BaseApplication.getInstance());
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // All cookies are removed each time the content view is built, so pages start without
            // earlier session cookies.
            cookieManager.removeAllCookie();

            WebSettings webSettings = webView.getSettings();
            // No cache is used, so every load goes to the network. On Lollipop and later, https
            // pages may not load http resources.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // The page load starts before the "setViewPageTitle" handler is registered; that
            // handler lets the page set the title over the bridge.
            loadUrl(url);
            webView.registerHandler("setViewPageTitle", new TitleBridgeHandler(this));

            onContentReady();
        }
        return contentView;
    }

    private void onContentReady() {

    }

    // Methods are called by name from JavaScript, so @Keep stops shrinking from removing or
    // renaming them. Each method posts a task, because JavaScript interface calls arrive off the
    // UI thread.
    @Keep
    public class LovebirdJavaScriptInterface {

        // 供投递到WebView的任务访问所属的Fragment
        final H5Fragment fragment = H5Fragment.this;

        @JavascriptInterface
        @Keep
        public void loadBridge() {
            webView.post(new LoadBridgeTask(this));
        }

        @JavascriptInterface
        @Keep
        public void flushQueue() {
            webView.post(new FlushQueueTask(this));
        }

    }

    // Steps back one page when WebView history allows it; otherwise it finishes the host activity.
    final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    // The root view is made focusable and focused, so key events reach the listener set on it.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new FragmentKeyListener(this));
    }

    private void resetProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void openMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("startIdx", 1);
        startActivity(intent);
    }

    // After the base class's error handling, the current page is reloaded.
    @Override
    public void errorReload() {
        super.errorReload();
        webView.reload();
    }

    // Only a login result of RESULT_OK loads the saved redirect URL; on cancel loginRedirectUrl
    // keeps its value.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadUrl(loginRedirectUrl);
        }
        // parseResult yields null on cancel, so the page still gets an answer. The field is
        // cleared so a later chooser does not answer this callback twice.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    // Callback's onFinish is treated as a back press.
    @Override
    public void onFinish() {
        goBack();
    }
}
