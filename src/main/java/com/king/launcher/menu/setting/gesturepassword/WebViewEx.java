/*
 * A WebView whose four load methods each call removeJsInterfaces before delegating to the base
 * class. handleWebView does the same for other callers. On API levels 11 to 16 this removes three
 * named JavaScript interfaces. On other levels every call passes straight through.
 */
package com.king.launcher.menu.setting.gesturepassword;

import app.util.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

/**
 * WebView that removes some JavaScript interfaces before loading content on API levels 11 to 16.
 */

public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs) {
        // getIdentifier returns 0 when no such system resource exists, and a zero default style
        // means none is applied.
        this(context, attrs, Resources.getSystem().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        removeJsInterfaces();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        removeJsInterfaces();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        removeJsInterfaces();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        removeJsInterfaces();
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** Called by the page clients on each page event: drops the interfaces again. */
    public void handleWebView(WebView view) {
        removeJsInterfaces();
    }

    private void removeJsInterfaces() {
        // GINGERBREAD_MR1 is 10, so the removal runs only on API levels 11 through 16.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < 17) {
            removeJavascriptInterface(StringDecoder.decode(""));
            removeJavascriptInterface(StringDecoder.decode(""));
            removeJavascriptInterface(StringDecoder.decode(""));
        }
    }
}
