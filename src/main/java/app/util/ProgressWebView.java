/*
 * Adds a thin horizontal progress bar to a BaseWebView. setWebViewUiCallback wraps the caller's
 * callback in ProgressCallbackWrapper, which forwards every event and then drives the bar: reset
 * and reattach on page start, update on progress, hide at 100 or on loading change or reset.
 * Detaching from the window clears the callback.
 */
package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class ProgressWebView extends BaseWebView {

    /**
     * Created lazily in setupProgressBar and reused across page loads.
     */
    ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupProgressBar();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    /**
     * Runs from the constructor and again on every page start; each run resets the bar to 0 and
     * re-adds it to this view. Without an application context it only logs a warning and no bar
     * exists.
     */
    private void setupProgressBar() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (progressBar == null) {
                progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            }

            // 设置进度条颜色等属性
            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.h5_game_progressbar));
            progressBar.setMax(100);
            progressBar.setProgress(0);

            // 将进度条从原父视图移除后添加到当前视图中
            if (progressBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            }
            // Full width, 3dp tall, placed at the top-left corner 0,0.
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(getContext(), 3.0F), 0, 0);
            addView(progressBar, params);
        }
        ArrayList<String> list = new ArrayList<>(10);
        for (int i=0; i < 10; ++i) {
            if ((i % 2 == 0)) {
                list.add(StringDecoder.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            ;
        }
    }

    @Override
    public void setWebViewUiCallback(WebViewUiCallback webViewUiCallback) {
        // Wrapping lets the bar react to events while the caller still receives each one.
        super.setWebViewUiCallback(new ProgressCallbackWrapper(webViewUiCallback));
    }

    private void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls super directly so no wrapper is created around the null.
        super.setWebViewUiCallback(null);
    }

    /**
     * Each method calls the wrapped callback first, skipping it when null, and only then updates
     * the bar.
     */
    class ProgressCallbackWrapper implements WebViewUiCallback {

        WebViewUiCallback callback;

        ProgressCallbackWrapper(WebViewUiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            if (callback != null) {
                callback.onLoadingChanged(loading);
            }
            // Any change in loading state hides the bar, whether loading is true or false.
            hideProgressBar();
        }

        @Override
        public void onPageStarted(String url) {
            if (callback != null) {
                callback.onPageStarted(url);
            }
            // Brings the bar back at 0 for the new page after it was hidden.
            setupProgressBar();
        }

        @Override
        public void onUrlChanged(String url) {
            if (callback != null) {
                callback.onUrlChanged(url);
            }
        }

        @Override
        public void onLoadReset() {
            if (callback != null) {
                callback.onLoadReset();
            }
            hideProgressBar();
        }

        @Override
        public void onProgressChanged(int arg0) {
            if (callback != null) {
                callback.onProgressChanged(arg0);
            }
            if (progressBar != null) {
                progressBar.setProgress(arg0);
                // At 100 the bar is set full and then hidden.
                if (arg0 == 100) {
                    hideProgressBar();
                }
            }
        }

        @Override
        public void onLoadError() {
            if (callback != null) {
                callback.onLoadError();
            }
        }

        @Override
        public void onPageLoadStart() {
            if (callback != null) {
                callback.onPageLoadStart();
            }
        }

        @Override
        public void onHistoryChanged() {
            if (callback != null) {
                callback.onHistoryChanged();
            }
        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            // Without a wrapped callback, URLs are never overridden.
            return callback != null && callback.shouldOverrideUrl(url);
        }
    }

    @Override
    public boolean isProgressSupported() {
        return false;
    }
}
