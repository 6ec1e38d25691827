/*
 * Routes WebView callbacks through a shared hook: when the view is a WebViewEx, its handleWebView
 * is called with the view itself, any exception is printed and swallowed, and the default
 * WebViewClient behaviour then runs. Some callbacks also write to AppLog2 before or after this.
 * onPageFinished skips both the hook and the default behaviour when the application context is
 * null.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.king.launcher.menu.setting.gesturepassword.WebViewEx;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 获取 webview 时候 产生的事件 进行 在处理
 */
public class HistoryWebViewClient extends WebViewClient {
    @Override
    public void onLoadResource(WebView view, String url) {

        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter -= 1;
            } else {
                counter += 1;
            }
        }
        // Exceptions from the hook are caught and printed here, so the superclass call below is
        // always reached and a failing hook cannot stop resource loading.
        try {
            if (view instanceof WebViewEx) {
                ((WebViewEx) view).handleWebView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(text).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
            // Same hook-then-super order as the other callbacks; the error-level AppLog2 entry is
            // written only after the default history update has run.
            try {
                if (view instanceof WebViewEx) {
                    ((WebViewEx) view).handleWebView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // Logs at debug level before the hook, so this entry is written even if handleWebView
        // throws.
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            if (view instanceof WebViewEx) {
                ((WebViewEx) view).handleWebView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageStarted(view, url, favicon);

        Set<String> set = new HashSet<>(7);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Without an application context, the hook and super.onPageFinished are both skipped and
        // only a warning is logged; with one, the usual hook-then-super sequence runs.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            try {
                if (view instanceof WebViewEx) {
                    ((WebViewEx) view).handleWebView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
        }
        BaseApplication.getAppContext();
    }


    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        Set<String> set = new HashSet<>(4);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        // Elements have just been added to the set, so this branch is always taken and the hook
        // and super.onReceivedError always run.
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            try {
                if (view instanceof WebViewEx) {
                    ((WebViewEx) view).handleWebView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        // Each of the three list entries is written as its own info-level log line; the catch
        // keeps a logging failure from escaping the callback.
        try {
            List<String> list = new ArrayList<>(1);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            if (view instanceof WebViewEx) {
                ((WebViewEx) view).handleWebView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean next = super.shouldOverrideUrlLoading(view, url);
        // Below JELLY_BEAN this returns false whatever the superclass said, leaving the WebView to
        // load the URL itself; on newer levels the superclass answer is passed through.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        return next;
    }

}
