/*
 * Shows a web page in a WebView with a title bar, a progress bar and an error page. onCreate
 * builds the title bar, binds the views and web clients, then loads the URL taken from the
 * intent's data string or, failing that, from the jump URL of a parcelled InternalDataBean item.
 * The WebViewClient keeps currentUrl and pageError in step with navigation, swaps in the error
 * page on failure, and opens network links to another scheme or host outside the WebView. A back
 * press walks WebView history first, then an optional pending URL set from outside, then closes
 * the screen. onDestroy tears down the WebView and clears the static source URL and the registry
 * listener.
 */
package app.util;

import android.annotation.SuppressLint;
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
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.king.common.widget.BaseInputFixActivity;
import com.king.launcher.R;
import com.king.launcher.customitem.FolderIconJsHandler;
import com.king.launcher.customitem.ThemeJsInterface;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.view.KProgressBar;
import com.king.launcher.view.TitleBar;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchWebActivity extends BaseInputFixActivity {

    /**
     * Key of the intent extra that onCreate stores in launchSource.
     */
    public static final String EXTRA_URL = StringDecoder.decode("");
    public static final String EXTRA_REFERRER = StringDecoder.decode("");
    /**
     * Static so getSourceUrl can read it without an instance; each onCreate overwrites it and
     * releaseResources resets it to null.
     */
    private static String sourceUrl;
    private WebView webView;
    private KProgressBar progressBar;
    /**
     * Starts empty, so shouldOverrideUrlLoading keeps the first navigation inside the WebView and
     * onBackPressed can tell that no page has started; onPageStarted updates it.
     */
    private String currentUrl = "";
    /**
     * Last title put on the title bar; onPageFinished compares against it to skip setting the same
     * text again.
     */
    private String pageTitle;
    private TitleBar titleBar;
    private View errorPage;
    private FrameLayout frameLayout;
    /**
     * Zero means no timing is running; onPageFinished stamps it, onResume restamps it only when it
     * is non-zero, and recordPageDuration resets it to zero.
     */
    private long pageStartTime = 0L;
    private String launchSource;
    /**
     * Set by onReceivedError and cleared by each onPageStarted; updateTitleState reads it to
     * choose between the not-found title and the search-tips title.
     */
    private boolean pageError = false;
    /**
     * Set only by abortLoading, so a title-less onPageFinished that arrives while the screen
     * closes does not rewrite the title.
     */
    private boolean finishing = false;

    /**
     * Supplied through setPendingUrl; onBackPressed loads it once WebView history is exhausted and
     * may later set it to null.
     */
    private String pendingUrl = "";
    /**
     * True after a back press has loaded pendingUrl; a further back press while that URL is still
     * current closes the screen.
     */
    private boolean awaitingRedirect = false;

    /****************************************************************************************************************
     * init method start
     ****************************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.kwebview_activity);
            // initTitleBar must run before bindViewsAndListeners, because the WebView clients and
            // loadUrl call progressBar, which initTitleBar looks up.
            initTitleBar();
            bindViewsAndListeners();
            sourceUrl = getIntent().getStringExtra(StringDecoder.decode(""));
            // The intent's data URI wins; the parcelled item's jump URL is only a fallback when
            // the data string is null or empty.
            String url = getIntent().getDataString();
            if (TextUtils.isEmpty(url)) {
                InternalDataBean.DatasBean datasBean = getIntent().getParcelableExtra(StringDecoder.decode(""));
                if (datasBean != null) {
                    url = datasBean.getJumpurl();
                }
            }

            // loadUrl returns early only for null, so with neither data nor item the WebView stays
            // blank.
            loadUrl(url);

            launchSource = getIntent().getStringExtra(EXTRA_URL);
            // Hands this activity to CallbackRegistry; releaseResources replaces it with null.
            CallbackRegistry.getInstance().setListener(this);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clears all cookies and refuses new ones, then enables JavaScript, DOM and database storage
     * and zoom, while blocking file access for pages. bindViewsAndListeners calls it before the
     * clients and script interfaces are attached.
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        //清cookie
        CookieSyncManager.createInstance(this);
        // Every page here starts without cookies: stored cookies are removed and none are accepted
        // afterwards. CookieManager is shared, so this also affects other WebViews in the process.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(false);

        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport with overview mode lays pages out at their declared width, then zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pinch zoom stays on through the built-in zoom, but the on-screen zoom buttons are
        // hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.addJavascriptInterface(new Object(), StringDecoder.decode(""));
        // The database path is set only below KitKat, where WebView still reads it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath(getCacheDir() + StringDecoder.decode(""));
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // 地理位置定位
        webSettings.setGeolocationDatabasePath(getFilesDir().toString());

        HashSet set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    private void bindViewsAndListeners() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        frameLayout = (FrameLayout) findViewById(com.king.theme.R.id.search_frame_layout);
        webView = (WebView) findViewById(com.king.theme.R.id.search_webview);
        //error page
        errorPage = findViewById(com.king.theme.R.id.search_webview_error_page);
        // If the error layout has no refresh button, no listener is attached; otherwise reloadPage
        // hides the error page again and reloads.
        Button button = (Button) errorPage.findViewById(com.king.theme.R.id.refresh_button);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadPage();
                }
            });
        }
        // 下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLenght) {
                // Downloads are not handled in-app: the URL is handed to another activity through
                // an intent. If no activity can start (ActivityNotFoundException), the failure is
                // ignored.
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        //webview
        configureWebView();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // currentUrl becomes the reference for the same-site check in
                // shouldOverrideUrlLoading and for the back-press checks.
                currentUrl = url;
                progressBar.onPageStarted(view, url, favicon);
                //每次加载一个新的url都会走onPageStarted，所以在这里把pageError状态置位
                pageError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //出错后停止加载，隐藏webview并展示错误页面
                view.loadUrl(StringDecoder.decode(""));
                view.stopLoading();
                progressBar.onReceivedError(view, errorCode, description, failingUrl);
                errorPage.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // updateTitleState reads this flag, and the refresh button's reloadPage reverses
                // the visibility swap above.
                pageError = true;
            }

            @SuppressLint("NewApi")
            @SuppressWarnings("static-access")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                // SslErrorManager decides the outcome; it receives the handler and this activity,
                // and this client neither proceeds nor cancels on its own.
                SslErrorManager.getInstance().handleSslError(handler, sslError, SearchWebActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //记录页面加载完成时间
                pageStartTime = System.currentTimeMillis();
                progressBar.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // When onReceivedTitle has already shown this title, pageTitle equals it and
                    // no second setTitle happens.
                    if (titleBar != null && !title.equals(pageTitle)) {
                        pageTitle = title;
                        setTitleText(title);
                    }
                } else {
                    // With no page title, a fallback title is set unless abortLoading is closing
                    // the screen.
                    if (!finishing) {
                        updateTitleState();
                    }
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri link = Uri.parse(url);
                // Returns false (load stays in the WebView) when no page has started, when the
                // target is not http or https, or when scheme and host both match the current
                // page; && binds tighter than ||, so the last two tests form one clause. For
                // example, if the current page is https on host a, an https link to host a stays,
                // while http on host a or https on host b goes to ACTION_VIEW.
                if (TextUtils.isEmpty(currentUrl) || !URLUtil.isNetworkUrl(url)
                        || TextUtils.equals(Uri.parse(currentUrl).getScheme(), link.getScheme())
                        && TextUtils.equals(Uri.parse(currentUrl).getHost(), link.getHost())) {
                    return false;
                }
                // A page of another site gets no script bridge of this screen: it opens in the browser
                try {
                    // A target no activity can handle is dropped silently; true is still returned,
                    // so the WebView does not load it either.
                    startActivity(new Intent(Intent.ACTION_VIEW, link));
                } catch (Exception e) {
                }
                return true;
            }
        });

        //chrome
        webView.setWebChromeClient(new PageChromeClient());

        //folder
        FolderIconJsHandler jsHandler = new FolderIconJsHandler(this, webView);
        // The handler gets both this activity and the WebView. Like ThemeJsInterface below, it
        // relies on JavaScript having been turned on in configureWebView.
        webView.addJavascriptInterface(jsHandler, StringDecoder.decode(""));
        //theme
        webView.addJavascriptInterface(new ThemeJsInterface(), StringDecoder.decode(""));
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setTitleText(String text) {
        if (titleBar != null) titleBar.setTitle(text);
    }

    private void updateTitleState() {
        String maker = StringDecoder.decode("");
        int len = maker.length();
        StringBuilder url = new StringBuilder(new StringBuffer().append(maker).append(StringDecoder.decode("")).toString());

        for (int i = len - 1; i >= 0; i--) {
            url.append(maker.charAt(i));
        }

            // Falls back to a resource title: the not-found text after an error, otherwise the
            // search tips. This also updates pageTitle, so onPageFinished will not reapply a title
            // that matches it.
            if (pageError) {
                pageTitle = getResources().getString(com.king.theme.R.string.search_webview_page_not_found);
            } else {
                pageTitle = getResources().getString(com.king.theme.R.string.search_search_tips);
            }
            setTitleText(pageTitle);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /****************************************************************************************************************
     * base method start
     ****************************************************************************************************************/
    @Override
    protected void onResume() {
        HashSet set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            super.onResume();
            if (pageStartTime != 0L) {
                pageStartTime = System.currentTimeMillis();
            }
            // Pairs with webView.onPause in onPause.
            webView.onResume();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());

        super.onPause();

        // recordPageDuration zeroes pageStartTime, so timing restarts only at the next
        // onPageFinished.
        recordPageDuration();
        if (!TextUtils.isEmpty(launchSource)) {
            EXTRA_REFERRER.equals(launchSource);
        }
        if (LauncherCore.getInstance().getContext().getApplicationContext() != null) webView.onPause();
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void recordPageDuration() {
        if (pageStartTime != 0L) {
            long pageDurationTime = (System.currentTimeMillis() - pageStartTime) / 1000;

            // Zeroing means a second call before the next onPageFinished measures nothing.
            pageStartTime = 0L;
        }
    }

    /****************************************************************************************************************
     * listener method start
     ****************************************************************************************************************/
    @Override
    public void onBackPressed() {
        HashSet set = new HashSet<>(9);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            // Four cases in order. If an earlier back press loaded the pending URL and it is still
            // current, close. Otherwise go back in WebView history. Otherwise load the pending URL
            // and wait. Otherwise close, first showing a toast if no page ever started. For
            // example, with pendingUrl P and no history, the first back loads P, and once
            // onPageStarted reports P the second back closes.
            if (awaitingRedirect && currentUrl.equals(pendingUrl)) {
                awaitingRedirect = false;
                // Cleared to null, not to empty; the TextUtils.isEmpty check below treats both
                // alike.
                pendingUrl = null;
                abortLoading();
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (!TextUtils.isEmpty(pendingUrl)) {
                webView.loadUrl(pendingUrl);
                awaitingRedirect = true;
            } else {
                if ("".equals(currentUrl)) {
                    ToastHelper.show(this, StringDecoder.decode(""),
                            StringDecoder.decode(""), null, true);
                }
                abortLoading();
            }
        }
        HashSet set2 = new HashSet<>();
        set2.add(StringDecoder.decode(""));
        set2.add(StringDecoder.decode(""));
        set2.add(StringDecoder.decode(""));
        if (set2.isEmpty()) {
            return;
        }
        set2.add(StringDecoder.decode(""));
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

    /****************************************************************************************************************
     * normal method start
     ****************************************************************************************************************/
    private void abortLoading() {
        // finishing is set first, so an onPageFinished arriving during the close skips
        // updateTitleState; loading stops before finish.
        finishing = true;
        webView.stopLoading();
        finish();
    }

    /**
     * 在onDestroy的时候释放资源
     */
    private void releaseResources() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // Hiding the soft keyboard is posted through ThreadManager rather than done inline;
            // the runnable keeps a reference to this activity.
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    SearchWebActivity activity = SearchWebActivity.this;
                    activity.hideSoftInput(activity);
                }
            });
            // The WebView is detached from its parent and emptied of child views before destroy,
            // as WebView.destroy expects a view no longer attached to the window.
            if (webView != null) {
                frameLayout.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
            // After this, getSourceUrl returns null until another instance runs onCreate.
            sourceUrl = null;
            CallbackRegistry.getInstance().setListener((SearchWebActivity) null);
        }
        ArrayList list = new ArrayList(6);

        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        list.isEmpty();
    }

    private void initTitleBar() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        titleBar = (TitleBar) findViewById(com.king.theme.R.id.search_title);
        // The title bar's back control goes through onBackPressed, so it follows the same history
        // and pending-URL rules as the system back key.
        titleBar.setOnBackListener(new TitleBar.BackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        progressBar = (KProgressBar) findViewById(com.king.theme.R.id.search_browser_progress);

        //以下照妖符（与业务无关）
        ArrayList apks = new ArrayList(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                apks.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        apks.isEmpty();
    }

    private void reloadPage() {
        // Undoes the error-page swap from onReceivedError and resets the progress bar with a null
        // URL before reloading; the reload's onPageStarted then clears pageError.
        errorPage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        //重置进度
        progressBar.onUrlChanged(null);
        webView.reload();
    }

    private void loadUrl(String mUrl) {
        // Only null is rejected; the progress bar is told the new URL before the WebView starts
        // loading it.
        if (mUrl == null) {
            return;
        }

        progressBar.onUrlChanged(mUrl);
        webView.loadUrl(mUrl);
    }

    /**
     * Forwards load progress to the progress bar and shows non-empty page titles as they arrive.
     */
    class PageChromeClient extends BrowserChromeClient {

        private PageChromeClient() {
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
            // pageTitle is updated even for an empty title, while the title bar changes only for a
            // non-empty one; onPageFinished later compares against this value.
            pageTitle = title;
            if (titleBar != null && !TextUtils.isEmpty(title)) {
                pageTitle = title;
                setTitleText(title);
            }
        }
    }

    public static native void R(byte[] bArr);

    /**
     * Returns the URL read in the latest onCreate, or null before any launch or after
     * releaseResources.
     */
    public static String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Sets the URL that onBackPressed loads once WebView history is empty; null or empty turns
     * that step off.
     */
    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }
}
