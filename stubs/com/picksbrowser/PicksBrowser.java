// Stand-in for the Picks ad SDK's in-app browser screen (not served by any registry; ads are a service
// not rebuilt here): a web view with back and forward buttons, which BrowserWebViewClient updates.
package com.picksbrowser;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageButton;

public class PicksBrowser extends Activity {
    private WebView webView;
    private ImageButton backButton;
    private ImageButton forwardButton;

    public WebView getWebView() {
        return webView;
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public ImageButton getForwardButton() {
        return forwardButton;
    }
}
