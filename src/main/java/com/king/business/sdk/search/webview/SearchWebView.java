/*
 * A WebView subclass that shows search result pages, with a progress bar and a swappable error
 * page. The constructor applies the settings and attaches the page client, progress client and
 * download listener. loadSearchUrl starts each search: it records currentUrl and clears touched.
 * Page callbacks then update the progress bar and the loading flag. Once the user has touched the
 * page, link navigations to a different URL are handed to an external activity instead of loading
 * here. setSearchProgressBar and setSearchErrorPage must be called before any page loads, because
 * the callbacks use both views directly.
 */
package com.king.business.sdk.search.webview;

import com.king.launcher.menu.setting.gesturepassword.WebViewEx;
import app.util.BrowserChromeClient;
import app.util.LauncherHelper2;
import app.util.HistoryWebViewClient;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.AppLauncher4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.king.business.sdk.R;
import com.king.business.sdk.search.webview.bean.SearchProgressBar;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchWebView extends WebViewEx {

    private static final String searchTag = StringLookup.decode("");
    public static final String homeUrl = StringLookup.decode("");
    /**
     * Comes from getApplicationContext, so this view holds no reference to the Activity that
     * created it; used for storage paths and as the fallback launcher in DownloadStarter.
     */
    private Context appContext;
    private DownloadStarter downloadListener;
    private BrowserChromeClient chromeClient = new ProgressChromeClient();
    private PageViewClient viewClient = new PageViewClient();
    private SearchProgressBar progressBar;
    private View errorPage;
    /**
     * When false, shouldOverrideUrlLoading returns false for every URL, so the WebView loads all
     * links itself.
     */
    private boolean isSearchWebView = true;
    /**
     * Set true by loadSearchUrl and onPageStarted; set false by onPageFinished, onReceivedError
     * and resetSearch; read through isLoading.
     */
    private boolean loading = false;
    /**
     * Assigned only in loadSearchUrl; the refresh button reloads it, and link handoff compares
     * against it.
     */
    private String currentUrl;
    private DownloadStarter jsInterface;
    /**
     * Set by every touch event and cleared by loadSearchUrl and resetPage, so navigations that
     * happen before the user touches the page stay in this view.
     */
    private boolean touched;
    /**
     * True from ACTION_DOWN until the next ACTION_MOVE or ACTION_UP; onInterceptTouchEvent returns
     * it unchanged.
     */
    private boolean interceptTouch;

    public SearchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context.getApplicationContext();
        // Any exception during setup is swallowed so inflation still succeeds; in that case the
        // scrollbar style below is not applied either.
        try {
            initWebView();
            setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        } catch (Exception e) {

        }
    }

    private void initWebView() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        webSettings.setCacheMode(-1);
        jsInterface = new DownloadStarter();
        if (Build.VERSION.SDK_INT >= 17) {
            // The JavaScript bridge is registered only on API 17 and later.
            addJavascriptInterface(jsInterface, StringLookup.decode(""));
        }

        setWebChromeClient(chromeClient);
        setWebViewClient(viewClient);
        setHorizontalScrollbarOverlay(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        setHorizontalScrollBarEnabled(false);
        // This later call overrides the setHorizontalScrollbarOverlay(true) above, so the overlay
        // ends up disabled.
        setHorizontalScrollbarOverlay(false);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT < 19) {
            // An explicit database path is set only below API 19; newer WebViews choose the
            // location themselves.
            webSettings.setDatabasePath(appContext.getCacheDir() + StringLookup.decode(""));
        }
        if (Build.VERSION.SDK_INT > 16) {
            // File-URL pages lose access to other file and universal origins on API 17 and later.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setGeolocationDatabasePath(appContext.getFilesDir().toString());
        // A separate instance from jsInterface, used only for WebView downloads.
        downloadListener = new DownloadStarter();
        setDownloadListener(downloadListener);
        final String prefix = StringLookup.decode("");
        int prefixLength = prefix.length();
        final StringBuilder sb = new StringBuilder(prefix);
        sb.append(StringLookup.decode(""));
        for (int i = prefixLength - 1; i >= 0; i--) {
            sb.append(prefix.charAt(i));
        }
        String sSpecial = sb.toString();

    }

    /**
     * Mirrors page lifecycle events into the progress bar and the loading flag, and swaps in the
     * error page when a load fails.
     */
    class PageViewClient extends HistoryWebViewClient {

        private PageViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.onPageStarted(view, url, favicon);
            loading = true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            progressBar.onPageFinished(view, url);
            loading = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            progressBar.onReceivedError(view, errorCode, description, failingUrl);
            // The view here is this SearchWebView, so the overridden setVisibility runs: it stops
            // loading, resets the bar and, if the view was visible, loads homeUrl and pauses.
            view.setVisibility(View.GONE);
            errorPage.setVisibility(View.VISIBLE);
            Button refreshButton = (Button) errorPage.findViewById(R.id.refresh_button);
            if (refreshButton != null) {
                // A new listener is attached on each error, replacing the previous one; the
                // setVisibility(VISIBLE) inside it resumes the WebView through the override before
                // currentUrl is reloaded.
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(View.VISIBLE);
                        errorPage.setVisibility(View.GONE);
                        loadUrl(currentUrl);
                        progressBar.onUrlStart(currentUrl);
                    }
                });
            }
            loading = false;
        }

        /* (non-Javadoc)
         * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (webView instanceof WebViewEx) {
                WebViewEx webViewHandler = (WebViewEx) webView;
                try {
                    // The WebViewEx hook runs on every navigation, before the handoff checks; its
                    // failures are only printed.
                    webViewHandler.handleWebView(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (!isSearchWebView) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                // TextUtils.isEmpty accepts null, so a null scheme stays null and is caught by the
                // isEmpty test on the next line.
                String scheme = TextUtils.isEmpty(uri.getScheme()) ? uri.getScheme() : uri.getScheme().toLowerCase();
                if (TextUtils.isEmpty(scheme) || scheme.equals(StringLookup.decode("")) || scheme.equals(StringLookup.decode("")) || scheme.equals(StringLookup.decode(""))) {
                    // Handoff requires a user touch and a URL that differs from both the searched
                    // URL and the page's original URL; otherwise the WebView loads it itself.
                    if (touched && !SearchWebView.isSameUrl(url, currentUrl) && !SearchWebView.isSameUrl(url, webView.getOriginalUrl())) {
                        if (url != null && !url.equals(StringLookup.decode(""))) {
                            final Context context = AppLauncher4.getInstance().getAppContext();
                            if (context == null) {
                                return false;
                            }
                            final Intent intent = LauncherHelper2.buildIntentForUri(context, uri, false);
                            if (intent != null && AppLauncher4.getInstance().getHomeConfig() != null) {
                                AppLauncher4.getInstance().getHomeConfig().startActivityForResult(intent, 13);
                            }
                            // The navigation is consumed here whether or not an activity was
                            // actually started, for example when the intent or the home config is
                            // null.
                            return true;
                        }
                    }
                }
            } catch (NullPointerException ex) {
                // A NullPointerException anywhere in the checks lets the WebView load the URL
                // normally.
                return false;
            }
            return false;
        }
    }


    /**
     * Forwards each progress value to the progress bar before the base client handles it.
     */
    class ProgressChromeClient extends BrowserChromeClient {

        private ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.onProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Turns a download request into an intent that carries the URL, and starts it through the home
     * config with request code 0 when one exists.
     */
    class DownloadStarter implements DownloadListener {

        private DownloadStarter() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent(StringLookup.decode(""), Uri.parse(url));
            if (AppLauncher4.getInstance().getHomeConfig() != null) {
                AppLauncher4.getInstance().getHomeConfig().startActivityForResult(intent, 0);
            } else {
                if (appContext != null) {
                    if (appContext instanceof Activity)
                        appContext.startActivity(intent);
                    else {
                        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                        // appContext comes from getApplicationContext, so this is the branch
                        // normally taken.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Clearing touched means a fresh touch is needed before links are handed off, and currentUrl
     * becomes the target of the refresh button and of the same-URL checks.
     */
    public void loadSearchUrl(String url) {
        touched = false;
        currentUrl = url;
        progressBar.onUrlStart(url);
        loading = true;
        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        touched = true;
        // ACTION_DOWN falls through into the empty default case. Down asks the parent not to
        // intercept, so the WebView receives the gesture; move releases that so the parent can
        // take over scrolling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                interceptTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                interceptTouch = false;
                break;
            case MotionEvent.ACTION_DOWN:
                interceptTouch = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            default:
                break;
        }

        boolean touchResult = super.onTouchEvent(event);
        // Below API 16 false is returned even for ACTION_DOWN, so the view gets no further events
        // of that gesture.
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        } else {
            return touchResult;
        }
    }

    public void setSearchProgressBar(SearchProgressBar progressBar) {
        // The bar is put on a hardware layer for its animations; this must be set before the first
        // load, since callbacks call it unguarded.
        this.progressBar = progressBar;
        this.progressBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setSearchErrorPage(View errorPage) {
        this.errorPage = errorPage;
    }

    /* (non-Javadoc)
     * @see android.view.View#setVisibility(int)
     */
    @Override
    public void setVisibility(int visibility) {
        // The visibility change is applied only when the first logging block completes
        boolean logged;
        try {
            List<String> list = new ArrayList<String>(10);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            for (int i = 0, sizei = list.size(); i < sizei; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
            // The list always holds three entries, so logged is false only when building or
            // logging them throws.
            logged = !list.isEmpty();
        } catch (Exception ex) {
            ex.printStackTrace();
            logged = false;
        }
        if (logged) {
            // getVisibility still reports the old value here because super.setVisibility runs
            // last. Going from VISIBLE to GONE resets to homeUrl and pauses; going from GONE to
            // INVISIBLE skips that.
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                if (progressBar != null) {
                    stopLoading();
                    progressBar.setVisibility(View.GONE);
                    // Passing null and zero routes the bar through its error path so that it
                    // resets.
                    progressBar.onReceivedError(null, 0, null, null);
                }
                if (getVisibility() == View.VISIBLE) {
                    resetPage(false);
                    onPause();
                }
            } else {
                if (getVisibility() != View.VISIBLE) {
                    // onResume runs only when coming back from a hidden state, matching the
                    // onPause above.
                    onResume();
                }
            }
            super.setVisibility(visibility);
        }
        try {
            List<String> list = new ArrayList<String>(8);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            for (int i = 0, sizei = list.size(); i < sizei; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the even indices 0, 2, 4 and 6 add entries, so the list holds four items and is never
     * empty. A null on either side gives false; otherwise both URLs get the same decoded suffix if
     * they lack it, so URLs differing only by that trailing suffix compare equal.
     */
    public static boolean isSameUrl(String urlLeft, String urlRight) {
        boolean succeed = false;
        List<String> list = new ArrayList<String>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        if (!list.isEmpty() && urlLeft != null && urlRight != null) {
            if (!urlLeft.endsWith(StringLookup.decode(""))) {
                urlLeft = urlLeft + StringLookup.decode("");
            }
            if (!urlRight.endsWith(StringLookup.decode(""))) {
                urlRight = urlRight + StringLookup.decode("");
            }
            if (urlLeft.equals(urlRight)) {
                succeed = true;
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return succeed;
    }

    public void setIsSearchWebView(boolean isSearchWebView) {
        this.isSearchWebView = isSearchWebView;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * With false it also loads homeUrl; with true it only stops the current load.
     */
    public void resetPage(boolean isResetUrl) {
        touched = false;
        stopLoading();
        if (!isResetUrl) {
            loadUrl(homeUrl);
        }
    }

    public void resetSearch() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Each step depends on the previous one succeeding; an exception skips the remaining
        // clears and is swallowed.
        try {
            loading = false;
            stopLoading();
            if (null != this.progressBar)
                progressBar.setVisibility(View.GONE);
            setTag(null);
            clearHistory();
            removeAllViews();
            clearView();
        } catch (Exception e) {

        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

}
