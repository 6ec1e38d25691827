/*
 * A search result page that loads a query into an embedded web view. search() asks the selected
 * remote-config item to build a URL. It then checks, on ThreadManager queue 8, whether the query
 * is itself a reachable web address, and posts the load of the chosen URL to queue 0.
 * onVisibilityChanged wires the progress bar and error page into the web view when shown and
 * resets it when hidden. onClosed sets needsReload, which stops the next hide from tracking. The
 * last base URL and query word are kept so reload() can repeat the search.
 */
package com.king.business.sdk.search.views;

import app.util.AppLauncher4;
import app.util.AppLog2;
import app.util.EventReporter4;
import app.util.RemoteConfigManager2;
import app.util.ResourceInfo2;
import app.util.SearchLayout;
import app.util.StringLookup;
import app.util.ThemeManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import com.king.business.sdk.R;
import com.king.business.sdk.search.webview.SearchWebView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SearchWebPage extends SearchLayout {
    private String currentQuery;
    private View errorPage;
    private String lastBaseUrl;
    private String lastQueryWord;
    private String loadedUrl;
    /**
     * Set by onClosed and cleared when the page is shown again; while it is set, hiding the page
     * skips trackSearch.
     */
    private boolean needsReload;
    private SearchWebView webView;

    public SearchWebPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.webView = null;
        this.errorPage = null;
        this.currentQuery = null;
        this.lastQueryWord = null;
    }

    // Uses the input itself when it is a reachable web address, else the fallback URL.
    private String resolveValidUrl(String input, String fallbackUrl) {
        // The result starts as the fallback and is replaced only when the input passes both the
        // URL pattern and the live status check below.
        String result = fallbackUrl;
        Context appContext = BaseApplication.getAppContext();
        // In this case the method returns null instead of either URL.
        if (appContext != null && appContext.getPackageName() == null) {
            result = null;
        } else if (input != null && !input.isEmpty()) {
            if (!(input.startsWith(StringLookup.decode("")) || input.startsWith(StringLookup.decode("")))) {
                // Input lacking both accepted prefixes gets a prefix prepended before the pattern
                // match, so a bare host can still pass.
                input = StringLookup.decode("") + input;
            }
            if (Patterns.WEB_URL.matcher(input).matches()) {
                HttpURLConnection httpURLConnection = null;
                try {
                    // This opens a real network request on the calling thread, which is why search
                    // calls this method from a background post.
                    httpURLConnection = (HttpURLConnection) new URL(input).openConnection();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Example: a response of 404 or 500, or any exception from the connection,
                    // leaves the result at fallbackUrl.
                    if (responseCode == 200 || responseCode == 301 || responseCode == 302) {
                        result = input;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released in finally whether the status check passed or the
                    // request threw.
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return result;
    }

    private void trackSearch(String source) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // An event is reported only when the app context is set, a selected item exists and
            // AppLauncher4.debugEnabled is true; it carries currentQuery twice, the item's
            // content, and source as the last value.
            ResourceInfo2 selectedItem = RemoteConfigManager2.getInstance().getSelectedItem();
            if (selectedItem != null && AppLauncher4.debugEnabled) {
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), this.currentQuery, StringLookup.decode(""), this.currentQuery, StringLookup.decode(""), selectedItem.getContent(), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), source);
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.webView = (SearchWebView) findViewById(R.id.search_web_view);
        this.errorPage = findViewById(R.id.search_webview_error_page);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean clearHistory) {
        // The labelled block lets a failure in the logging step below break out, in which case
        // none of the show or hide handling runs.
        handle: {
            try {
                ArrayList arrayList = new ArrayList(2);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break handle;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break handle;
            }
            ThemeManager themeManager3 = ThemeManager.getInstance();
            boolean isThemeEnabled = themeManager3.isThemeEnabled();
            SearchController searchController = (SearchController) getSearchController();
            // When hidden, the page is reset with the caller's clearHistory flag, the web view is
            // hidden, and currentQuery is cleared; tracking is skipped if onClosed already ran.
            if (!visible) {
                if (isThemeEnabled) {
                    searchController.clearFocus();
                }
                this.webView.resetPage(clearHistory);
                this.webView.setVisibility(View.GONE);
                this.currentQuery = null;
                if (!this.needsReload) {
                    trackSearch(StringLookup.decode(""));
                }
            } else {
                if (isThemeEnabled) {
                    searchController.setBackground(0, getResources().getColor(R.color.search_edit_group_bg));
                    searchController.restoreFocus();
                }
                // When shown, both the web view and the error page start hidden; the web view
                // becomes visible only when a search load is posted. The progress bar and error
                // page are handed to the web view on every show.
                this.needsReload = false;
                this.webView.setVisibility(View.GONE);
                this.errorPage.setVisibility(View.GONE);
                this.webView.setSearchProgressBar(getSearchController().getProgressBar());
                this.webView.setSearchErrorPage(this.errorPage);
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void search(String baseUrl, String queryWord) {
        if (BaseApplication.getAppContext() != null && (this.currentQuery == null || queryWord != this.currentQuery)) {
            ResourceInfo2 selectedItem = RemoteConfigManager2.getInstance().getSelectedItem();
            if (selectedItem != null) {
                // An empty result from firstNonEmpty ends the call: nothing is loaded and the
                // stored query and base URL stay as they were.
                String buildUrl = selectedItem.firstNonEmpty(baseUrl, queryWord);
                if (!TextUtils.isEmpty(buildUrl)) {
                    // Stored before the background work starts, so reload() can repeat this search
                    // even if the load has not finished yet.
                    this.lastQueryWord = queryWord;
                    this.lastBaseUrl = baseUrl;
                    final String query = queryWord;
                    final String searchUrl = buildUrl;
                    // Final copies are needed by the anonymous Runnables; the URL check runs on
                    // queue 8 because it may block on the network, and the web view is only
                    // touched in the nested post to queue 0.
                    ThreadManager.post(8, new Runnable() {
                        public void run() {
                            final String resolveValidUrl = SearchWebPage.this.resolveValidUrl(query, searchUrl);
                            ThreadManager.post(0, new Runnable() {
                                public void run() {
                                    SearchWebPage.this.webView.loadSearchUrl(resolveValidUrl);
                                    SearchWebPage.this.webView.setVisibility(View.VISIBLE);
                                    // Records what was actually loaded, which is null when
                                    // resolveValidUrl returned null.
                                    SearchWebPage.this.loadedUrl = resolveValidUrl;
                                }
                            });
                        }
                    });
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public String getLastQueryWord() {
        return this.lastQueryWord;
    }

    @Override
    public void onClosed() {
        // Marks the page so that the next hide in onVisibilityChanged does not report a second
        // event for the same close.
        this.needsReload = true;
        if (!SearchController.trackingDisabled) {
            trackSearch(StringLookup.decode(""));
        }
    }

    public void openSearch(String source) {
        trackSearch(source);
    }

    public void pauseWebView() {
        // The null check covers calls made before onFinishInflate has found the web view.
        SearchWebView searchWebView = this.webView;
        if (searchWebView != null) {
            searchWebView.resetSearch();
        }
    }

    public void reload() {
        // Repeats the search only when the web view exists and a non-empty query was stored;
        // search still applies its own checks against currentQuery.
        if (this.webView != null && !TextUtils.isEmpty(this.lastQueryWord)) {
            search(this.lastBaseUrl, this.lastQueryWord);
        }
    }

    public boolean canGoBack() {
        SearchWebView searchWebView = this.webView;
        // Returns false until inflation has found the web view.
        if (searchWebView != null) {
            return searchWebView.isLoading();
        }
        return false;
    }
}
