/*
 * A WebViewClient that keeps all navigation inside the WebView that raised it, reloading each
 * requested URL in that same view and always reporting the request as handled.
 */
package com.king.launcher.news.widget;

import app.util.Preconditions3;
import app.util.StringDecoder;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlWebViewClient extends WebViewClient {

    UrlWebViewClient() {}

    /**
     * Returning true marks the URL as handled here, so the WebView does not pass it to another
     * app.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Preconditions3.checkNotNullParameter(view, StringDecoder.decode(""));
        Preconditions3.checkNotNullParameter(url, StringDecoder.decode(""));
        view.loadUrl(url);
        return true;
    }

    /**
     * This is the overload for newer platforms, which receives a WebResourceRequest. It loads the
     * request's Uri in the same view and returns true even when the view is null and nothing is
     * loaded.
     */
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (view != null ) {
            Uri url = null;
            if (request != null) url = request.getUrl();

            view.loadUrl(String.valueOf(url));
        }
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        Preconditions3.checkNotNullParameter(view, StringDecoder.decode(""));
        Preconditions3.checkNotNullParameter(url, StringDecoder.decode(""));

        super.onPageFinished(view, url);
    }
}
