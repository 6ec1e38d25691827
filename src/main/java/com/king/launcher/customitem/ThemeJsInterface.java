/*
 * Methods exposed to JavaScript in a WebView. A page can read the search activity's source URL and
 * a client id, and it can hand a URL back to native code through the callback registry.
 */
package com.king.launcher.customitem;

import app.util.CallbackRegistry;
import app.util.ClientIdProvider;
import app.util.SearchWebActivity;
import app.util.StringDecoder;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class ThemeJsInterface {

    public static final String THEME_INFO = StringDecoder.decode("");


    @JavascriptInterface
    public String getApplyThemePkg() {
        String url = SearchWebActivity.getSourceUrl();
        // A null or empty source URL comes back as an empty string, so the page never receives
        // null.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    @JavascriptInterface
    public String getAndroidId() {
        return ClientIdProvider.getClientId();
    }


    @JavascriptInterface
    public void setOpenURL(String url) {
        // The URL from the page goes unchanged to the registry's dispatchMessage.
        CallbackRegistry.getInstance().dispatchMessage(url);
    }
}
