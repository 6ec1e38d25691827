package app.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebContentLoader {
    private WebView webView;
    private String htmlData;
    private String pageUrl;

    public WebContentLoader(Context context, String htmlData, String pageUrl) {
        this.htmlData = htmlData;
        this.pageUrl = pageUrl;
        if (!WebViewSupport.isDisabled(context)) {
            try {
                webView = new WebView(context);
            } catch (Exception e) {
            }
        }
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(false);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setSavePassword(false);
        }
    }

    public void loadContent() {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl(StringDecoder.decode("") + pageUrl + StringDecoder.decode("") );
                super.onPageFinished(view, url);
            }
        });
        webView.loadData(htmlData, StringDecoder.decode(""), StringDecoder.decode(""));
    }


}
