package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that reports its page events (start, progress, title, url and history changes,
 * errors, close) to one WebViewUiCallback and lets it take over url loading.
 */
public class BaseWebView extends WebView {

    /** Page events of a BaseWebView. */
    public interface WebViewUiCallback {
        void onPageLoadStart();

        void onProgressChanged(int progress);

        void onUrlChanged(String url);

        void onLoadError();

        /** True when the callback handled the url itself. */
        boolean shouldOverrideUrl(String url);

        default void onPageStarted(String url) {
        }

        default void onLoadingChanged(boolean loading) {
        }

        default void onLoadReset() {
        }

        default void onHistoryChanged() {
        }

        default void onTitleReceived(String title) {
        }

        default void onWebViewClosed() {
        }
    }

    private WebViewUiCallback webViewUiCallback;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new UiWebViewClient());
        setWebChromeClient(new UiChromeClient());
    }

    public void setWebViewUiCallback(WebViewUiCallback webViewUiCallback) {
        this.webViewUiCallback = webViewUiCallback;
    }

    /** Whether this view shows the load progress itself. */
    public boolean isProgressSupported() {
        return true;
    }

    /** Lets go of the callback and the pages' child views before the view is destroyed. */
    public void release() {
        webViewUiCallback = null;
        removeAllViews();
    }

    private class UiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewUiCallback != null && webViewUiCallback.shouldOverrideUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webViewUiCallback != null) {
                webViewUiCallback.onPageStarted(url);
                webViewUiCallback.onPageLoadStart();
                webViewUiCallback.onLoadingChanged(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (webViewUiCallback != null) {
                webViewUiCallback.onLoadingChanged(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (webViewUiCallback != null && request.isForMainFrame()) {
                webViewUiCallback.onLoadError();
                webViewUiCallback.onLoadReset();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (webViewUiCallback != null) {
                webViewUiCallback.onUrlChanged(url);
                webViewUiCallback.onHistoryChanged();
            }
        }
    }

    private class UiChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webViewUiCallback != null) {
                webViewUiCallback.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webViewUiCallback != null) {
                webViewUiCallback.onTitleReceived(title);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (webViewUiCallback != null) {
                webViewUiCallback.onWebViewClosed();
            }
        }
    }
}
