/*
 * Hosts a WebView that loads the URL passed in the launching intent, under an optional title bar
 * and above a progress bar. An error page with a refresh button takes its place when a load fails.
 * Lifecycle callbacks pause and resume the WebView and keep a page timer that starts when a page
 * finishes loading. The back key first walks the WebView history, then may show a stored home URL,
 * and finally closes the page. Closing can start a worker service. Destroying the activity tears
 * down the WebView and ends the whole process.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.king.common.widget.BaseInputFixActivity;
import com.king.launcher.R;
import com.king.launcher.customitem.FolderIconJsHandler;
import com.king.launcher.customitem.ThemeJsInterface;
import com.king.launcher.view.KProgressBar;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class WebViewActivity extends BaseInputFixActivity implements KSettingTitle.BackListener {
    /**
     * Intent extra keys that callers use to pass the URL, the title, the title flag, the
     * stop-service flag and the other values read in onCreate.
     */
    public static final String extraUrl = StringLookup.decode("");
    public static final String extraShowTitle = StringLookup.decode("");
    public static final String extraTitle = StringLookup.decode("");
    public static final String extraStopService = StringLookup.decode("");
    private static final String extraLegacy = StringLookup.decode("");
    private static final String extraLegacyKey = StringLookup.decode("");
    public static final String extraReferrer = StringLookup.decode("");
    public static final String extraSource = StringLookup.decode("");
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Static, so it outlives any one activity instance; exitProcess clears it.
     */
    private static String sessionUrl = null;
    private FrameLayout webContainer;
    private WebView webView;
    private String lastUrl;
    private View errorPage;
    private KSettingTitle titleBar;
    private KProgressBar progressBar;
    private boolean stopServiceOnExit = false;
    private boolean showTitle = true;
    private String currentUrl = "";
    /**
     * Wall-clock millis when timing of the current page began; 0 means no timing is running.
     */
    private long pageStartTime = 0;
    /**
     * Set by onReceivedError and cleared when the next page starts loading.
     */
    private boolean loadFailed = false;
    private boolean exiting = false;
    /**
     * Page to show when back is pressed with no history left; empty or null means there is no such
     * page.
     */
    private String homeUrl = "";
    /**
     * True while homeUrl has been loaded by the back key, so that the next back on that page
     * closes the activity.
     */
    private boolean showingFallback = false;

    @Override
    public void onBack() {
        closePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        super.onCreate(savedInstanceState);
        // The no-title layout is chosen only when this extra is present and equals the expected
        // value; the null check keeps the second lookup from throwing.
        final String legacyExtra = getIntent().getStringExtra(StringLookup.decode(""));
        if (legacyExtra != null && getIntent().getStringExtra(StringLookup.decode("")).equals(StringLookup.decode(""))) {
            setContentView(R.layout.common_webview_notitle_activity);
        } else {
            setContentView(R.layout.common_webview_activity);
        }
        // Order matters: the views, progress bar and WebView must be bound before loadUrl uses
        // them.
        initTitleBar();
        bindProgressBar();
        initViews();
        String url = getIntent().getStringExtra(extraUrl);
        // Without the extra, closing does not start the worker service.
        stopServiceOnExit = getIntent().getBooleanExtra(extraStopService, false);
        showTitle = getIntent().getBooleanExtra(extraShowTitle, true);
        loadUrl(url);
        try {
            ArrayList<String> preconditions = new ArrayList(10);
            preconditions.add(StringLookup.decode(""));
            preconditions.add(StringLookup.decode(""));
            preconditions.add(StringLookup.decode(""));
            for (String log : preconditions) {
                AppLog2.infoDefault(new StringBuffer().append("").append(log).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {

        HashSet<String> preconditions = new HashSet<>();
        preconditions.add(StringLookup.decode(""));
        preconditions.add(StringLookup.decode(""));
        preconditions.add(StringLookup.decode(""));
        if (!preconditions.isEmpty()) {
            preconditions.add(StringLookup.decode(""));
            // The title bar is shown, with this activity as its back listener, only when a
            // non-empty title extra was passed; otherwise it is removed from the layout.
            titleBar = (KSettingTitle) findViewById(com.king.theme.R.id.k_title);
            String title = getIntent().getStringExtra(extraTitle);
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
                titleBar.setonBackListener(this);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
        try {
            ArrayList<String> preconditions2 = new ArrayList(2);
            preconditions2.add(StringLookup.decode(""));
            preconditions2.add(StringLookup.decode(""));
            preconditions2.add(StringLookup.decode(""));
            for (String log : preconditions2) {
                AppLog2.infoDefault(new StringBuffer().append("").append(log).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    private void configureWebSettings() {

        // The settings are only applied when the log entries were written without error.
        apply: {
            try {
                ArrayList<String> preconditions = new ArrayList(7);
                preconditions.add(StringLookup.decode(""));
                preconditions.add(StringLookup.decode(""));
                preconditions.add(StringLookup.decode(""));
                if (preconditions.isEmpty()) {
                    break apply;
                }
                for (String log : preconditions) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(log).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break apply;
            }
            // Scrollbars are drawn over the content and the horizontal one is disabled.
            webView.setHorizontalScrollbarOverlay(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setHorizontalScrollbarOverlay(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings settings = webView.getSettings();
            // Pages render with zoom enabled but without on-screen zoom controls, fit to the wide
            // viewport and use the normal cache.
            settings.setJavaScriptEnabled(false);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            // The database path is set only below KitKat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                settings.setDatabasePath(getCacheDir() + StringLookup.decode(""));
            }
            // Pages loaded from file URLs are denied access to other file and universal origins on
            // releases above Jelly Bean.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            settings.setGeolocationDatabasePath(getFilesDir().toString());
        }
    }

    private void initViews() {

        // The views and the WebView are bound only when the application context exists.
        if(BaseApplication.getAppContext() != null) {
            webContainer = (FrameLayout) findViewById(com.king.theme.R.id.search_frame_layout);
            webView = (WebView) findViewById(com.king.theme.R.id.search_webview);
            errorPage = findViewById(com.king.theme.R.id.search_webview_error_page);
            Button button = (Button) errorPage.findViewById(com.king.theme.R.id.refresh_button);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
            }
            // Downloads are handed to another activity through an intent; if nothing can handle
            // it, the exception is swallowed and the page stays open.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    Intent i = new Intent(StringLookup.decode(""), Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
            });
            // Settings are applied after the WebView is bound and before its clients are attached.
            configureWebSettings();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    currentUrl = url;
                    progressBar.onPageStarted(view, url, favicon);
                    loadFailed = false;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // The WebView loads a replacement URL and stops loading, then the error page
                    // replaces the WebView until retryLoad swaps them back.
                    view.loadUrl(StringLookup.decode(""));
                    view.stopLoading();
                    progressBar.onReceivedError(view, errorCode, description, failingUrl);
                    errorPage.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    loadFailed = true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The decision to proceed or cancel on a certificate error is left to
                    // SslErrorManager.
                    SslErrorManager.getInstance().handleSslError(handler, error, WebViewActivity.this);
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Timing starts when a page finishes loading, not when it starts.
                    pageStartTime = System.currentTimeMillis();
                    progressBar.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Returning false lets the WebView load every navigation itself instead of
                    // handing it to another app.
                    return false;
                }
            });
            webView.setWebChromeClient(new ChromeClient());
            webView.addJavascriptInterface(new FolderIconJsHandler(WebViewActivity.this, webView), StringLookup.decode(""));
            webView.addJavascriptInterface(new ThemeJsInterface(), StringLookup.decode(""));
        }
    }


    /**
     * Forwards load progress to the progress bar once that bar has been bound.
     */
    class ChromeClient extends BrowserChromeClient {


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (progressBar != null) {
                progressBar.onProgressChanged(view, newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onResume() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        super.onResume();
        // Restarts the timer only while one is running. recordPageDuration resets it to 0 in
        // onPause, so after a pause timing resumes with the next finished page.
        if (pageStartTime != 0) {
            pageStartTime = System.currentTimeMillis();
        }
        webView.onResume();
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onPause() {
        if (BaseApplication.getAppContext() != null) {

            super.onPause();
            // Ends the timer before the WebView is paused.
            recordPageDuration();
            if (!TextUtils.isEmpty(lastUrl)) {
                extraSource.equals(lastUrl);
            }
            if (LauncherCore.getInstance().getContext().getApplicationContext() != null) {
                webView.onPause();
            }
        }
        HashSet<String> preconditions = new HashSet<>();
        preconditions.add(StringLookup.decode(""));
        preconditions.add(StringLookup.decode(""));
        preconditions.add(StringLookup.decode(""));
        if (preconditions.isEmpty()) {
            return;
        }
        preconditions.add(StringLookup.decode(""));
    }

    /**
     * Converts elapsed time to whole seconds by integer division, for example 4,500 ms becomes 4,
     * and stops the timer by resetting the start time.
     */
    private void recordPageDuration() {

        if (pageStartTime != 0) {
            long duration = (System.currentTimeMillis() - pageStartTime) / 1000L;
            pageStartTime = 0;
        }
    }

    @Override
    public void onBackPressed() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // The fallback check comes first, so that a back press on the home page closes the
        // activity instead of going back into history. Setting homeUrl to null makes later presses
        // skip the home branch, because TextUtils.isEmpty(null) is true.
        if (showingFallback && currentUrl.equals(homeUrl)) {
            showingFallback = false;
            homeUrl = null;
            closePage();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (!TextUtils.isEmpty(this.homeUrl)) {
            webView.loadUrl(this.homeUrl);
            showingFallback = true;
        } else {
            closePage();
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        exitProcess();
    }

    private void closePage() {

        // The worker service is started before finishing, and only if the launching intent asked
        // for it.
        if (stopServiceOnExit) {
            startExitService();
        }
        // Loading is stopped so that no callbacks arrive while the activity finishes.
        exiting = true;
        webView.stopLoading();
        finish();
        BaseApplication.getAppContext();
    }

    private void startExitService() {

        Intent service = new Intent(WebViewActivity.this, WorkerService.class);
        try {
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void exitProcess() {

        // The branch runs unless a context exists whose package name is null; the final debug
        // entry is reached only when the branch is skipped, because System.exit does not return.
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    hideSoftInput(WebViewActivity.this);
                }
            });
            if (webView != null) {
                // The WebView is removed from its parent and emptied before destroy.
                webContainer.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
            sessionUrl = null;
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void bindProgressBar() {

        progressBar = (KProgressBar) findViewById(com.king.theme.R.id.search_browser_progress);
    }

    private void retryLoad() {

        errorPage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Clears the progress bar's URL before reload restarts the same page.
        progressBar.onUrlChanged(null);
        webView.reload();
    }

    private void loadUrl(String url) {

        // A missing URL extra leaves the WebView empty; the progress bar learns the URL before the
        // load starts.
        if (url == null) {
            return;
        }
        progressBar.onUrlChanged(url);
        webView.loadUrl(url);
    }
}
