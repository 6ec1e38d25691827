/*
 * A vertical browser panel: a thin progress bar sits on top and a WebView fills the rest of the
 * height, both built once in the constructor. A WebChromeClient ties the two together by showing
 * the bar and setting its value while a page loads and hiding it at 100. The same client copies
 * each page title into an optional TextView that the host hands over through setWebTitle; titles
 * that arrive before then are dropped. Link clicks go to UrlWebViewClient, and loadUrl clears the
 * cache and history before each load.
 */
package com.king.launcher.news.widget;

import app.util.AppLog2;
import app.util.Preconditions3;
import app.util.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BrowserLayout extends LinearLayout {
    private Context context;

    /**
     * 进度条高度
     */
    private final int progressHeight = 5;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 显示的网页
     */
    private WebView webView= null;

    private TextView webTitle;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The two-argument form is the one layout inflation from XML calls, so the whole child tree
     * exists as soon as the view is inflated.
     */
    public BrowserLayout(Context c, AttributeSet attrs) {
        super(c, attrs);
        Preconditions3.checkNotNullParameter(c, StringDecoder.decode(""));

        initViews(c);
    }

    /**
     * Children are added in order, so the progress bar stays above the WebView in this vertical
     * layout.
     */
    private final void initViews(Context context) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        this.context = context;
        setOrientation(VERTICAL);

        try {
            // With a null root the inflater returns the layout's root view itself, which must be a
            // ProgressBar or the cast throws ClassCastException. Only InflateException falls back
            // to a plain ProgressBar; the NullPointerException thrown on a null result is not
            // caught and leaves the constructor.
            View inflate = LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);
            if (inflate != null) {
                progressBar = (ProgressBar) inflate;
            } else {
                throw new NullPointerException(StringDecoder.decode(""));
            }
        } catch (InflateException e) {
            progressBar = new ProgressBar(context);
        }
        Preconditions3.checkNotNull(progressBar);
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports, so progress
        // values go in without scaling.
        progressBar.setMax(100);
        Preconditions3.checkNotNull(progressBar);
        progressBar.setProgress(0);
        // A width of -1 is MATCH_PARENT, and COMPLEX_UNIT_PX returns the value as it is, so the
        // bar is exactly 5 pixels tall at every screen density.
        addView(progressBar, -1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (float) progressHeight, getResources().getDisplayMetrics()));
        webView = new WebView(context);
        Preconditions3.checkNotNull(webView);
        // -1 is 0xFFFFFFFF, opaque white.
        webView.setBackgroundColor(-1);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        Preconditions3.checkNotNull(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setDefaultTextEncodingName(StringDecoder.decode(""));
        Preconditions3.checkNotNull(webView);
        // 2 is WebSettings.LOAD_NO_CACHE, so pages are always fetched from the network and never
        // served from the cache.
        webView.getSettings().setCacheMode(2);

        Preconditions3.checkNotNull(webView);
        webView.getSettings().setBuiltInZoomControls(true);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setSupportMultipleWindows(true);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setUseWideViewPort(false);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setLoadWithOverviewMode(true);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setSupportZoom(true);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setDomStorageEnabled(true);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setDisplayZoomControls(false);
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        try {
            Preconditions3.checkNotNull(webView);
            // 0 is View.LAYER_TYPE_NONE. Any exception is only printed, so setup of the WebView
            // carries on.
            webView.setLayerType(0, null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, so the call is guarded to keep older
        // devices from failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Preconditions3.checkNotNull(webView);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Both file-URL setters were added in API 16, hence this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Preconditions3.checkNotNull(webView);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            Preconditions3.checkNotNull(webView);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        Preconditions3.checkNotNull(webView);
        webView.getSettings().setAllowFileAccess(true);

        // -1 makes the WebView as wide as its parent; a height of 0 with weight 1 gives it all the
        // height left after the 5-pixel bar.
        LayoutParams params = new LayoutParams(-1, 0, 1.0f);
        addView(webView, params);

        WebChromeClient webChromeClient = new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                Preconditions3.checkNotNullParameter(view, StringDecoder.decode(""));
                Preconditions3.checkNotNullParameter(title, StringDecoder.decode(""));
                super.onReceivedTitle(view, title);
                // The title is written only after setWebTitle has supplied a view; until then
                // titles are dropped, not kept for later.
                if (BrowserLayout.getWebTitle(BrowserLayout.this) != null) {
                    TextView webTitle = BrowserLayout.getWebTitle(BrowserLayout.this);
                    Preconditions3.checkNotNull(webTitle);
                    webTitle.setText(title);
                }
            }

            public void onProgressChanged(WebView view, int newProgress) {
                Preconditions3.checkNotNullParameter(view, StringDecoder.decode(""));
                super.onProgressChanged(view, newProgress);
                // For example, 30 shows the bar filled to 30, and 100 hides it. Any value below
                // 100 makes it visible again, so a new load after a finished page brings the bar
                // back.
                if (newProgress == 100) {
                    ProgressBar progressBar = BrowserLayout.getProgressBar(BrowserLayout.this);
                    Preconditions3.checkNotNull(progressBar);
                    progressBar.setVisibility(View.GONE);
                }
                else {
                    ProgressBar progressBar = BrowserLayout.getProgressBar(BrowserLayout.this);
                    Preconditions3.checkNotNull(progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    ProgressBar progressBar1 = BrowserLayout.getProgressBar(BrowserLayout.this);
                    Preconditions3.checkNotNull(progressBar1);
                    progressBar1.setProgress(newProgress);
                }
            }
        };
        Preconditions3.checkNotNull(webView);
        webView.setWebChromeClient(webChromeClient);

        // The WebView was created just above, so this check passes and link navigation stays
        // inside this view.
        if (webView!= null) {
            webView.setWebViewClient(new UrlWebViewClient());
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final WebView getWebView() {
        return webView == null ? null : webView;
    }
    /**
     * 加載網頁
     *
     * @param Url
     */
    public final void loadUrl(String Url) {
        // clearCache(true) also deletes cached files on disk, and clearHistory empties the back
        // and forward list before the new page loads. If the WebView is null, nothing is loaded.
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearCache(true);
        }
        if (webView != null) {
            webView.clearHistory();
        }
        if (webView != null) {
            Preconditions3.checkNotNull(Url);
            webView.loadUrl(Url);
        }
        return;
    }
    public final void setWebTitle(TextView webTitle) {
        this.webTitle = webTitle;
    }

    public final void release() {
        return;
    }

    /**
     * The anonymous WebChromeClient reads the private fields through these static accessors.
     */
    public static final TextView getWebTitle(BrowserLayout layout) {
        return layout.webTitle;
    }

    public static final ProgressBar getProgressBar(BrowserLayout layout) {
        return layout.progressBar;
    }
}
