/*
 * Shows a search results page in a WebView, with a title bar, a progress bar and an error page
 * that has a refresh button. onCreate finds the views, configures the WebView, loads the intent's
 * data URI and reads the source extra. The WebViewClient lets the WebView load most links itself,
 * but an empty scheme or one of three specific schemes is turned into an intent and handed to
 * another activity. When a load fails, the client swaps the WebView for the error page.
 * pageLoadTime, set whenever a page finishes, is shared by onResume, onPause and
 * reportLoadDuration to time how long the page stays on screen. onDestroy releases the WebView and
 * clears input-method references to this activity.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;
import com.king.business.sdk.search.webview.bean.SearchProgressBar;
import com.king.business.sdk.ui.TitleBar;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.lang.reflect.Field;

public class SearchWebViewActivity extends FixBackPressActivity {
	private static final String KEY_SEARCH_START = StringDecoder.decode("");
	private static final String KEY_SEARCH_CLOSE = StringDecoder.decode("");
	private static final String KEY_REFERRER = StringDecoder.decode("");
    private static final String KEY_SESSION_ID = StringDecoder.decode("");

	public static final String EXTRA_SOURCE = StringDecoder.decode("");
	public static final String SOURCE_VALUE = StringDecoder.decode("");

	private WebView webView;
	private View errorPage;
	private TitleBar titleBar;
	private FrameLayout searchFrameLayout;
	private SearchProgressBar progressBar;
    /**
     * Value of the EXTRA_SOURCE extra, read in onCreate; an empty tag disables the upload in
     * reportEvent and the tagged event in onPause.
     */
    private String sourceTag;
	/**
	 * Time in milliseconds of the last finished page load; 0 means there is no duration waiting to
	 * be reported.
	 */
	private long pageLoadTime = 0;
	/**
	 * Set by onReceivedError and cleared at each onPageStarted; showPageTip reads it to pick the
	 * not-found title over the general tip.
	 */
	private boolean pageError = false;
	/**
	 * Last title put on the title bar, so onPageFinished only updates the bar when the page title
	 * differs from it.
	 */
	private String pageTitle;
    /**
     * Set on the back-press path just before finish, so a page finishing during teardown does not
     * replace the title with a tip.
     */
    private boolean closing = false;
	private SearchReceiver receiver;
	private IntentFilter receiverFilter;

	/**
	 * Callers pass exactly three values, and params[0] to params[2] are forwarded to the event
	 * reporter. The event is uploaded only when the logging loop completed without an exception,
	 * sourceTag is non-empty and the debugEnabled flag is set.
	 */
	private void reportEvent(String []params) {
		// 日志输出失败时跳过上报
		boolean logged = false;
        try {
			String [] eventIds = new String[] {StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")};
			int len = eventIds.length;
			if (len != 0) {
				for (int i = 0; i < len; i++) {
					AppLog2.infoDefault("" + eventIds[i]);
				}
				logged = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

        if (logged && !TextUtils.isEmpty(sourceTag) && AppLauncher4.debugEnabled) {
            EventReporter4.getInstance().logEvent(false,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
					params[0],
					StringDecoder.decode(""),
					params[1],
					StringDecoder.decode(""),
					params[2]);
        }

		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bsdk_search_webview_activity);

		// initTitleBar must run before initViews and loadUrl, because it assigns progressBar,
		// which loadUrl and the WebViewClient callbacks dereference.
		initTitleBar();
		initViews();

		// Cleared again in onBackPressed.
		SearchController.searchPageOpen = true;

		// 注册广播接收器
		receiver = new SearchReceiver();
		// Only the filter is built here; registration happens in onResume, which always follows
		// onCreate.
		receiverFilter = new IntentFilter(StringDecoder.decode(""));

        // getDataString returns null when the intent has no data, and loadUrl then does nothing,
        // so the page stays blank.
        loadUrl(getIntent().getDataString());
		sourceTag = getIntent().getStringExtra(EXTRA_SOURCE);

		reportEvent(new String[]{StringDecoder.decode(""), sourceTag, StringDecoder.decode("")});

		// 将当前窗口添加到追踪目标列表中
		ActivityTracker3.getInstance().addActivity(this);

		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

    @Override
    protected void onStop() {
        super.onStop();
    }

	/**
	 * The settings below are applied only if the logging loop finishes without throwing; on an
	 * exception the WebView keeps its default settings.
	 */
	private void configureWebView() {
		// 日志输出失败时跳过WebView设置
		boolean logged = false;
        try {
			String [] eventIds = new String[] {StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")};
			int len = eventIds.length;
			if (len != 0) {
				for (int i = 0; i < len; i++) {
					AppLog2.infoDefault("" + eventIds[i]);
				}
				logged = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (logged) {
            // Stored cookies are removed and new ones refused before the first page loads.
            CookieSyncManager.createInstance(SearchWebViewActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.setAcceptCookie(false);

            webView.setHorizontalScrollbarOverlay(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setHorizontalScrollbarOverlay(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            // The hardware layer is used only when the current network type matches one specific
            // value.
            if(NetworkUtils2.getNetworkType().equals(StringDecoder.decode(""))){
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

			// 设置WebView属性，能够执行Javascript脚本
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUseWideViewPort(true);
        // 设置页面加载时WebView缩小以适应屏幕所能使用的画面
        settings.setLoadWithOverviewMode(true);
        // enabling DataBase
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);

        settings.setSaveFormData(false);

        // 禁止密码的存储操作
        settings.setSavePassword(false);

        // 不允许file协议加载URL
        settings.setAllowFileAccessFromFileURLs(false);

        // 不允许file协议加载URL
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.addJavascriptInterface(new Object(), StringDecoder.decode(""));

        // The database path is set only below KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(this.getCacheDir() + StringDecoder.decode(""));
        }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }

        settings.setGeolocationDatabasePath(this.getFilesDir().toString());
		}

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Finds the views, attaches the download listener, then applies the settings and clients.
		// configureWebView needs webView to be assigned before it runs.
		searchFrameLayout = (FrameLayout) findViewById(R.id.search_frame_layout);

		webView = (WebView) findViewById(R.id.search_webview);
		errorPage = findViewById(R.id.search_webview_error_page);

		Button refreshButton = (Button) errorPage
				.findViewById(R.id.refresh_button);
		// The layout may omit the refresh button; the null check keeps that from failing.
		if (refreshButton != null) {
			refreshButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retryLoad();
				}
			});
		}		

        // 设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // The download URL is handed to whatever activity handles this action. Any
                // exception, such as no matching activity, is swallowed, so the download then
                // silently does nothing.
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                try {
                    SearchWebViewActivity.this.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        configureWebView();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the URL itself; returning true means the
				// link was handled here.
				try {
					Uri uri=Uri.parse(url);
					String scheme=null;
					if(TextUtils.isEmpty(uri.getScheme())){
						scheme=uri.getScheme();
					}else{
						scheme=uri.getScheme().toLowerCase();
					}

					// A non-empty scheme that is none of the three listed values loads inside the
					// WebView. An empty scheme, or one of those three, falls through to intent
					// building.
					if(!TextUtils.isEmpty(scheme) && !scheme.equals(StringDecoder.decode("")) &&
							!scheme.equals(StringDecoder.decode("")) &&
							!scheme.equals(StringDecoder.decode(""))) {
						//不进行拦截
						return false;
					}

					Context context = AppLauncher4.getInstance().getAppContext();
					if (context == null) {
						return false;
					}

					// A null intent falls through to the final return false, so the WebView then
					// loads the URL itself.
					Intent jumpIntent = LauncherHelper2.buildIntentForUri(context, uri, true);
					if(jumpIntent != null){
						String kid = jumpIntent.getStringExtra(StringDecoder.decode(""));
						// An intent whose extra equals this value is consumed without starting any
						// activity.
						if (!TextUtils.isEmpty(kid) && kid.equals(StringDecoder.decode(""))){
							return true;
						}

						SearchWebViewActivity.this.startActivity(jumpIntent);
						return true;
					}
				} catch (Exception e) {
				}
				return false;
			}

			@Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page clears the error flag, so an earlier failure does not affect the
                // title chosen for this page.
                progressBar.onPageStarted(view, url, favicon);
				pageError = false;
            }

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {				
                // Replaces the failing page and stops loading. Then the error page is shown in
                // place of the WebView, and pageError tells showPageTip to use the not-found
                // title.
                view.loadUrl(StringDecoder.decode(""));
                view.stopLoading();

                progressBar.onReceivedError(view, errorCode, description,
						failingUrl);
				errorPage.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				pageError = true;
			}

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On one network type the SSL request is cancelled outright; on any other, the
                // decision is passed to the manager together with this activity.
                if(NetworkUtils2.getNetworkType().equals(StringDecoder.decode(""))){
                    handler.cancel();
                }else{
                    SslErrorManager.getInstance().handleSslError(handler, error, SearchWebViewActivity.this);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
				// Also set when the finished page is the error replacement, so the stay-duration
				// clock starts for error pages too.
				pageLoadTime = System.currentTimeMillis();
                progressBar.onPageFinished(view, url);

				String currentTitle = view.getTitle();
				// A non-empty title updates the bar only if it differs from pageTitle. An empty
				// title shows a tip instead, unless the activity is closing.
				if (!TextUtils.isEmpty(currentTitle)) {
					if (titleBar != null) {
						if (!currentTitle.equals(pageTitle)) {
							pageTitle = currentTitle;
							setTitleText(currentTitle);
						}
					}
				}
				else {
					if (!closing) {
						showPageTip();
					}
				}
            }
        });

        webView.setWebChromeClient(new SearchChromeClient());

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

	/**
	 * 设置标题
	 * @param title
	 */
	private void setTitleText(String title) {
		if (titleBar != null) {
			titleBar.setTitle(title);
		}
	}

    /**
     * Forwards progress to the progress bar and shows titles as soon as they arrive, before
     * onPageFinished.
     */
    class SearchChromeClient extends BrowserChromeClient
    {
        private SearchChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.onProgressChanged(view, newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // pageTitle is stored even when empty, but the bar is only changed for a non-empty
            // title.
            pageTitle = title;
            if (titleBar != null) {
                if (!TextUtils.isEmpty(title)) {
                    pageTitle = title;
                    setTitleText(title);
                }
            }
        }
    }

	/**
	 * 网页加载错误提示
	 */
	private void showPageTip() {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		// pageError chooses between the not-found title and the general search tip.
		if (pageError) {
			pageTitle = getResources().getString(
					R.string.search_webview_page_not_found);
		} else {
			pageTitle = getResources().getString(R.string.search_search_tips);
		}
		setTitleText(pageTitle);

		try {
			String [] eventIds = new String[] {StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")};
			int len = eventIds.length;
			// Only ends the logging early; the title has already been set above.
			if(len == 0) return;

			for(int i = 0;i < len;i++) AppLog2.infoDefault("" + eventIds[i]);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	protected void onResume() {
        Context context = BaseApplication.getAppContext();
        // The body, including super.onResume, is skipped only when an app context exists but
        // reports a null package name. A null context still runs it.
        if(!(context !=null && context.getPackageName() == null)){
            super.onResume();

            // The clock restarts only when pageLoadTime is non-zero. reportLoadDuration in onPause
            // sets it to 0, so after a pause it stays 0 until the next onPageFinished.
            if (pageLoadTime != 0) {
                pageLoadTime = System.currentTimeMillis();
            }

            // Registered on every resume; onPause unregisters it so the two stay paired.
            registerReceiver(receiver, receiverFilter);

            webView.onResume();

            //通知ActivityTracker，当前页面已经回到前台
            ActivityTracker3.getInstance().onActivityResumed(this, true);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
	}

	@Override
	public void onPause() {
		AppLog2.verbose(StringDecoder.decode(""),
				StringDecoder.decode(""));

		super.onPause();

		reportLoadDuration();
        // The tagged event is sent only when the source extra equals SOURCE_VALUE.
        if (!TextUtils.isEmpty(sourceTag) && SOURCE_VALUE.equals(sourceTag)) {
            int second = 0;
            if (pageLoadTime != 0) {
                second = (int) ((System.currentTimeMillis() - pageLoadTime) / 1000);
            }
            SearchTracker.reportTaggedEvent(StringDecoder.decode(""), StringDecoder.decode(""), "" + second);
        }

        // webView.onPause and unregistering run only when the launcher's app context is available.
        // An unregister failure is logged instead of being thrown.
        Context context = AppLauncher4.getInstance().getAppContext();
		if (context != null) {

			webView.onPause();

			try{
				context.unregisterReceiver(receiver);
			}catch(Exception ex){
                AppLogger3.getInstance().info(LogTags.Level.DEFAULT, StringDecoder.decode("")
				  , ex.getMessage());
			}

			//已经从前台跳转到后台
			ActivityTracker3.getInstance().onActivityPaused(this, true);
		}

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
	}

    /**
     *  计算页面加载完成后的停留时长,并发送打点
     */
    private void reportLoadDuration() {
        // Integer division truncates: a load finished at 10,000 ms and paused at 25,500 ms reports
        // 15 seconds. Resetting to 0 keeps the same interval from being reported twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && pageLoadTime != 0) {
            int loadSecondCount = (int) ((System.currentTimeMillis() - pageLoadTime) / 1000);
            EventReporter4.getInstance().logEvent(false,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "" + loadSecondCount);
            pageLoadTime = 0;
          }
    }

    @Override
	public void onBackPressed() {
        Context context = BaseApplication.getAppContext();
        // Same context guard as onResume. With history the WebView steps back a page; otherwise
        // loading stops and the activity finishes. searchPageOpen is cleared on both paths.
        if(!(context !=null && context.getPackageName() == null)){
             SearchController.searchPageOpen = false;

            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                closing = true;
                webView.stopLoading();
                finish();
            }
        }

        try {
			String [] eventIds = new String[] {StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")};
			int len = eventIds.length;
			// Returning early here only skips the logging; navigation has already happened.
			if(len == 0) return;

			for(int i = 0;i < len;i++) AppLog2.infoDefault("" + eventIds[i]);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void finish() {
        super.finish();

        // Unlike onCreate, sourceTag goes in the third slot here. reportEvent still requires all
        // three entries.
        reportEvent(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), sourceTag});
    }

    @Override
	public void onDestroy() {
		super.onDestroy();

        // Released after super.onDestroy, then this activity is dropped from the tracker it joined
        // in onCreate.
        releaseWebView();

        //将当前页面从ActivityTracker追踪列表中移除
	    ActivityTracker3.getInstance().removeActivity(this);
	}

	/**
	 * 释放WebView占用的资源
	 */
	private void releaseWebView() {
		// 日志输出失败时跳过释放
		boolean logged = false;
		try {
			String [] eventIds = new String[] {StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")};
			int len = eventIds.length;
			if (len != 0) {
				for(int i = 0;i < len;i++) AppLog2.infoDefault("" + eventIds[i]);
				logged = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Cleanup runs only if the logging loop finished without throwing. The WebView is taken
		// out of its parent and emptied before destroy.
		if (logged) {
		// Input-method cleanup is posted to the thread manager rather than run inline.
		ThreadManager.post(6,
					new Runnable() {
						public void run() {
							clearInputMethodViews(SearchWebViewActivity.this);
						}
					});

			if (webView != null) {
				searchFrameLayout.removeView(webView);
				webView.removeAllViews();
            webView.destroy();
			}

		// Dropping the receiver reference here ends the onResume/onPause pairing for this
		// instance.
		receiver = null;
		}
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * 通过反射清除InputMethodManager中对当前窗口视图的引用
     */
    private void clearInputMethodViews(Context targetContext) {
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (targetContext != null) {
            InputMethodManager imm =
                    (InputMethodManager) targetContext.getSystemService(StringDecoder.decode(""));
            if (imm != null) {
                String[] viewFields = new String[] {
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode("") };
                Field field;
                for (String viewField: viewFields) {
                    try {
                        field = imm.getClass().getDeclaredField(viewField);
                        if (!field.isAccessible())
                            field.setAccessible(true);

                        Object view = field.get(imm);
                        if (view != null && view instanceof View) {
                            if (((View) view).getContext() == targetContext) {
                                field.set(imm, null);
                            } else {
                                break;
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

	/**
	 * Back taps on the title bar go through onBackPressed, so the title bar and the system back
	 * key follow the same navigation and closing logic.
	 */
	private void initTitleBar() {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		titleBar = (TitleBar) findViewById(R.id.search_title);
		titleBar.setOnBackListener(new TitleBar.OnBackListener() {
			@Override
			public void onBack() {
				onBackPressed();
			}
		});
        progressBar = (SearchProgressBar) findViewById(R.id.search_browser_progress);
	}

	/**
	 * Undoes the error state set by onReceivedError, then resets the progress bar with a null URL
	 * and reloads the current page.
	 */
	private void retryLoad() {
		errorPage.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
        progressBar.onUrlStart(null);
		webView.reload();
	}

    /**
     * A null URL is ignored, so neither the progress bar nor the WebView changes.
     */
    private void loadUrl(String url) {
        if (url == null) {
            return;
        }
        progressBar.onUrlStart(url);
        webView.loadUrl(url);
    }

    private native String S();

    /**
     * Reacts only to the filter's action whose command extra equals a specific value, by reporting
     * an event through reportEvent.
     */
    class SearchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(StringDecoder.decode(""))) {
                String command = intent.getStringExtra(StringDecoder.decode(""));
                if (StringDecoder.decode("").equals(command)) {
                    reportEvent(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")});
                }
            }
        }
    }
}
