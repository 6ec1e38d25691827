/*
 * Hosts a WebView that loads the URL and title passed in the launching intent, under a title bar
 * and a progress bar. onCreate builds the toolbar, then the WebView with its clients, and then
 * loads the page. Page callbacks drive the progress bar, the title, an error page and an event
 * report. The title from the intent wins, then the page's own title, then a resource string. Back
 * presses walk the WebView history, can show a fallback page once, and then close the activity,
 * whose WebView is torn down in onDestroy.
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.king.launcher.view.TitleBar;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchWebActivity2 extends BaseInputFixActivity {
    private WebView webView;
    private TitleBar titleBar;
    private String currentUrl;
    private KProgressBar progressBar;
    /**
     * Static, so it outlives the activity; releaseResources clears it.
     */
    private static String pendingValue;
    /**
     * Latest URL reported by onPageStarted; onBackPressed compares it with fallbackUrl to tell
     * whether the fallback page is showing.
     */
    private String loadingUrl = "";
    /**
     * Time of the last page finish in milliseconds; 0 means no timing is running, and logLoadTime
     * sets it back to 0.
     */
    private long lastLoadTime = 0L;
    private FrameLayout webContainer;
    private String pageTitle;
    private View errorPage;
    /**
     * Set by onReceivedError and cleared at every page start; it decides which resource title
     * updateTitleFromResources shows.
     */
    private boolean hasLoadError = false;
    public static final String EXTRA_URL = StringLookup.decode("");
    public static final String EXTRA_TITLE = StringLookup.decode("");
    public static final String EXTRA_MODE = StringLookup.decode("");
    public static final String EXTRA_SOURCE = StringLookup.decode("");
    /**
     * Set once exitPage starts closing, so onPageFinished stops writing a resource title.
     */
    private boolean finishing = false;
    /**
     * Works with usingFallback: when history runs out, a non-empty value is loaded once instead of
     * closing, and usingFallback records that this happened.
     */
    private String fallbackUrl = "";
    private boolean usingFallback = false;

    private native String v();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and initViews look up their views, and
        // setupToolbar runs before openUrl because openUrl calls progressBar directly.
        setContentView(R.layout.kwebview_activity);
        setupToolbar();
        initViews();
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
        setTitleText(pageTitle);
        String url = getIntent().getStringExtra(EXTRA_URL);
        openUrl(url);
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes stored cookies and refuses new ones. It also turns off JavaScript, file access and
     * saved form data and passwords, while keeping DOM storage, databases and zoom gestures on
     * without the zoom buttons.
     */
    private void configureWebView() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(false);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(false);
        setting.setDomStorageEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDisplayZoomControls(false);
        setting.setAllowFileAccess(false);
        setting.setSaveFormData(false);
        setting.setSavePassword(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // Before KitKat the WebView needs an explicit database path, built here under the cache
        // directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setting.setDatabasePath(this.getCacheDir() + StringLookup.decode(""));
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        String dir = this.getFilesDir().toString();
        // The geolocation permissions database is kept in the app's files directory.
        setting.setGeolocationDatabasePath(dir);
        String decoded = StringLookup.decode("");
        String timestamp = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(decoded) && TextUtils.isEmpty(timestamp)) {
        }
    }

    /**
     * Looks up the container, the WebView and the error page, then wires the retry, download and
     * page callbacks and the script bridges; configureWebView runs before any URL is loaded.
     */
    private void initViews() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        webContainer = (FrameLayout) findViewById(com.king.theme.R.id.search_frame_layout);
        webView = (WebView) findViewById(com.king.theme.R.id.search_webview);
        errorPage = findViewById(com.king.theme.R.id.search_webview_error_page);
        // Error page refresh button
        Button refreshButton = (Button) errorPage.findViewById(com.king.theme.R.id.refresh_button);
        // The refresh button may be absent from the error layout, and then the error page offers
        // no retry.
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoading();
                }
            });
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A download is handed to another activity as an intent for its URL. Any failure
                // to start it, such as no matching activity, is ignored so the page stays open.
                Intent intent = new Intent(StringLookup.decode(""), Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        configureWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingUrl = url;
                progressBar.onPageStarted(view, url, favicon);
                // Cleared at every page start, so the flag reflects only errors of the current
                // load.
                hasLoadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView is hidden behind the error page and hasLoadError is
                // set; retryLoading reverses the visibility.
                view.loadUrl(StringLookup.decode(""));
                view.stopLoading();
                progressBar.onReceivedError(view, errorCode, description, failingUrl);
                // Show error page and hide WebView
                errorPage.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                hasLoadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The decision on the certificate error is left to SslErrorManager. Because super
                // is not called, the default behaviour of cancelling the load does not run here.
                SslErrorManager.getInstance().handleSslError(handler, error, SearchWebActivity2.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes this WebView load every link itself instead of passing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page starts the timing that logLoadTime reads on the next pause.
                lastLoadTime = System.currentTimeMillis();
                progressBar.onPageFinished(view, url);
                String htmlTitle = view.getTitle();
                // Title order: a non-empty pageTitle is kept, otherwise the HTML title is used,
                // and if both are empty and the page is not closing, a resource string is used.
                if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(htmlTitle)) {
                    pageTitle = htmlTitle;
                    setTitleText(pageTitle);
                } else if (!finishing && TextUtils.isEmpty(pageTitle)) {
                    // Use default title from resources if no page title
                    updateTitleFromResources();
                }
                // Report an event depending on the loaded page
                if (url != null) {
                    // Exactly one of three events is logged for each finished page, chosen by the
                    // first substring the URL contains; a null URL logs nothing.
                    if (url.contains(StringLookup.decode(""))) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    } else if (url.contains(StringLookup.decode(""))) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    } else {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    }
                }
            }
        });
        webView.setWebChromeClient(new SearchChromeClient());
        // Two Java objects are exposed to page scripts under names taken from StringLookup.
        webView.addJavascriptInterface(new FolderIconJsHandler(this, webView), StringLookup.decode(""));
        webView.addJavascriptInterface(new ThemeJsInterface(), StringLookup.decode(""));
        BaseApplication.getAppContext();
    }

    /**
     * Ignores an empty title and a missing title bar, so the shown title only ever changes to a
     * non-empty string.
     */
    private void setTitleText(String title) {
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    private void updateTitleFromResources() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Picks the not-found text after a load error and the search tips otherwise. Storing it in
        // pageTitle stops later title callbacks from replacing it.
        if (hasLoadError)
            pageTitle = getResources().getString(com.king.theme.R.string.search_webview_page_not_found);
        else
            pageTitle = getResources().getString(com.king.theme.R.string.search_search_tips);
        setTitleText(pageTitle);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null)
                return;
        }
    }

    @Override
    protected void onResume() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        super.onResume();
        // Restarts timing only if a page finished since the last pause; otherwise logLoadTime has
        // zeroed the value, and the paused time is not counted.
        if (lastLoadTime != 0) {
            lastLoadTime = System.currentTimeMillis();
        }
        webView.onResume();
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onPause() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        super.onPause();
        logLoadTime();
        if (!TextUtils.isEmpty(currentUrl)) {
            EXTRA_SOURCE.equals(currentUrl);
        }
        if (LauncherCore.getInstance().getContext().getApplicationContext() != null) {
            webView.onPause();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Measures time since the last page finish and then zeroes lastLoadTime, so onResume will not
     * restart the timer until the next page finishes.
     */
    private void logLoadTime() {
        if (lastLoadTime == 0) return;
        long now = System.currentTimeMillis();
        // Whole seconds elapsed: for example, a finish at 10_000 ms and a pause at 25_500 ms give
        // 15.
        long durationSeconds = (now - lastLoadTime) / 1000;
        lastLoadTime = 0;
    }

    /**
     * Cases are checked in order: fallback page showing, then close; history left, then go back;
     * fallback set, then load it once; otherwise close. For example, with fallbackUrl set and no
     * history, the first press loads it and the second press closes, because loadingUrl now equals
     * fallbackUrl.
     */
    @Override
    public void onBackPressed() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // Leave when the fallback page is showing
            if (usingFallback && loadingUrl.equals(fallbackUrl)) {
                usingFallback = false;
                fallbackUrl = null;
                exitPage();
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (!TextUtils.isEmpty(fallbackUrl)) {
                // No history left: show the fallback page before leaving
                webView.loadUrl(fallbackUrl);
                // Marks the fallback as shown, so the next back press on that page closes the
                // activity.
                usingFallback = true;
            } else {
                exitPage();
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * finishing is set first, so an onPageFinished fired while loading stops does not swap in a
     * resource title.
     */
    private void exitPage() {
        finishing = true;
        webView.stopLoading();
        finish();
    }

    private void releaseResources() {
        // Leaving this block early skips the WebView teardown but not the set below
        cleanup:
        {
            try {
                ArrayList<String> list = new ArrayList<String>(9);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break cleanup;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break cleanup;
            }
            // Hiding the soft keyboard is posted to ThreadManager instead of being run inline.
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    hideSoftInput(SearchWebActivity2.this);
                }
            });
            if (null != webView) {
                // The WebView is removed from its container before destroy, because destroy
                // expects a WebView that is no longer in the view tree.
                webContainer.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
            // Clears the static value so it does not carry over to the next instance.
            pendingValue = null;
        }
        HashSet<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * Sends the title bar's back arrow through onBackPressed so both follow the same history and
     * fallback rules. It also looks up progressBar, which openUrl and the page callbacks use.
     */
    private void setupToolbar() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            titleBar = (TitleBar) findViewById(com.king.theme.R.id.search_title);
            titleBar.setOnBackListener(new TitleBar.BackListener() {
                @Override
                public void onBack() {
                    SearchWebActivity2.this.onBackPressed();
                }
            });
            progressBar = (KProgressBar) findViewById(com.king.theme.R.id.search_browser_progress);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Retry loading the current URL
     */
    private void retryLoading() {
        // Hide error page and show WebView
        errorPage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Reset progress bar
        progressBar.onUrlChanged(null);
        // Reload the current URL
        webView.reload();
    }

    /**
     * A null URL leaves the WebView blank; otherwise the progress bar learns the new URL before
     * loading starts.
     */
    private void openUrl(String url) {
        if (url == null) return;
        progressBar.onUrlChanged(url);
        webView.loadUrl(url);
    }

    /**
     * Forwards load progress to the progress bar, skipping it when progressBar is null, and adopts
     * the page title only while none is set, so a title from the intent is kept.
     */
    class SearchChromeClient extends BrowserChromeClient {
        private SearchChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only update if title is empty
            if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
                pageTitle = title;
                setTitleText(pageTitle);
            }
        }
    }
}
