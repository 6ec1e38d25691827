/*
 * Shows one news article in a WebView, with a slide panel listing more news items and a
 * TextSwitcher that shows item titles in turn, moving on every 3 seconds. checkIntent reads the
 * title, URL and source from the intent. initViews records a stat chosen by source, binds the
 * views and calls loadPage. loadPage checks the network and URL, loads the page and then builds
 * the list from TipManager's shared LinkCollection. The title and url fields are shared and are
 * rewritten by each rotation step, so tapping the switcher opens whichever item is showing. The
 * handler holds the pending rotation steps, and reportPageEvent sends lifecycle and page-load
 * events timed from startTime.
 */
package com.king.launcher.news.ui;

import app.util.StatusBarTinter;
import app.util.NewsAdapter;
import app.util.ScrollListener;
import app.util.ViewMarker;
import app.util.Preconditions3;
import app.util.AdStats2;
import app.util.AdManager7;
import app.util.NewsItem2;
import app.util.DebugLogger;
import app.util.TipManager;
import app.util.AppLog2;
import app.util.LinkCollection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.StringLookup;
import app.util.BundleSender3;
import app.util.ProgressController;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.king.launcher.R;
import com.king.launcher.news.widget.BrowserLayout;
import com.king.launcher.news.widget.MinVerticalMarginFrameLayout;
import com.king.launcher.news.widget.SlideLayout;
import com.welrovan.cleanboost.BaseActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * source starts as "", so the hashCode switch in initViews has a string to work on even when
     * checkIntent finds no extras; title and url stay null until a bundle or a rotation step sets
     * them.
     */
    private String title, url, source = "";
    private BrowserLayout browserLayout;
    private MinVerticalMarginFrameLayout bottomLayout;
    private SlideLayout slideLayout;
    private ImageView arrowView;
    private TextView leftBarText, titleView;

    private TextSwitcher textSwitcher;
    /**
     * Carries the chain of delayed rotation steps; removeCallbacksAndMessages(null) in the scroll
     * callbacks and onStop drops every pending step at once.
     */
    private final Handler handler = new Handler();
    /**
     * Grows by one on each pickItem call and is taken modulo the list size, so the rotation wraps:
     * with 3 items it picks 0, 1, 2, 0, 1, and so on.
     */
    private int itemIndex = 0;
    /**
     * Sent as 1 while true and as 2 once onStop has set it to false, so events after the first
     * stop report 2.
     */
    private boolean isForeground = true;

    private ImageView backButton;
    private RecyclerView recyclerView;

    /**
     * Bundle keys that checkIntent uses to read the title and URL from the extras; PAGE_KEY below
     * is only used as a log tag.
     */
    public static final String EXTRA_TITLE = StringLookup.decode("");
    public static final String EXTRA_URL = StringLookup.decode("");
    public static final String PAGE_KEY = StringLookup.decode("");

    /**
     * Set in onStart just after the start event, so that event carries 0 and later events carry
     * the milliseconds elapsed since then.
     */
    private long startTime;

    @Override
    public void checkIntent(Intent intent) {
        // Extras are only read when the application context exists; if it does not, or there is no
        // bundle, the fields keep their current values.
        if(BaseApplication.getAppContext() != null) {
            Preconditions3.checkNotNullParameter(intent, StringLookup.decode(""));
            super.checkIntent(intent);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString(EXTRA_TITLE, "");
                url = bundle.getString(EXTRA_URL, "");
                // The source is read as a plain intent extra, while the title and url come from
                // the bundle; a missing source becomes "" so later string checks never see null.
                String stringExtra = intent.getStringExtra(StringLookup.decode(""));
                if (stringExtra != null) {
                    Preconditions3.checkNotNullExpressionValue(stringExtra, StringLookup.decode(""));
                }
                this.source = stringExtra != null ? stringExtra : "";
            }
        }
        ArrayList list = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        list.isEmpty();
    }

    @Override
    public StatusBarTinter wrapDelegate(StatusBarTinter delegate) {
        Preconditions3.checkNotNullParameter(delegate, StringLookup.decode(""));
        return delegate.setLightMode(true);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initViews() {
        final String str = source;
        int location = 0;
        // Each case compares the hash first and then confirms with equals, so two strings with the
        // same hash cannot pick the wrong value. Any unmatched source, including "", leaves
        // location at 0; a source with hash -1454621680 that passes the equals check gives 1.
        switch (str.hashCode()) {
            case -1872687840:
                if (str.equals(StringLookup.decode(""))) {
                    location = 11;
                }
                break;
            case -1560394827:
                if (str.equals(StringLookup.decode(""))) {
                    location = 3;
                }
                break;
            case -1454621680:
                if (str.equals(StringLookup.decode(""))) {
                    location = 1;
                }
                break;
            case -735727451:
                if (str.equals(StringLookup.decode(""))) {
                    location = 17;
                }
                break;
        }
        AdStats2.record(3, location);

        // Views must be bound before loadPage, because loadPage and setupList read these fields; a
        // view missing from the layout stays null and every use of it is skipped by a null check.
        initViews2();
       loadPage();

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void initViews2() {
        int size = 2;
        HashSet set = new HashSet(size);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        // Two entries have just been added, so the set is never empty here and view binding always
        // runs.
        if (!set.isEmpty()){
            set.add(StringLookup.decode(""));
            browserLayout = findViewById(R.id.browser_layout);
            titleView = findViewById(R.id.tv_title);
            backButton = findViewById(R.id.iv_back);
            recyclerView = findViewById(R.id.recyclerView);
            slideLayout = findViewById(R.id.slideLayout);
            bottomLayout = findViewById(R.id.slBottom);
            arrowView = findViewById(R.id.iv_bar_arrow);
            leftBarText = findViewById(R.id.tv_bar_left);
            textSwitcher = findViewById(R.id.text_switcher);
            if (titleView != null){
                titleView.setText(title);
            }
            if (backButton!= null) {
                backButton.setOnClickListener(this);
            }
            if (textSwitcher != null){
                textSwitcher.setOnClickListener(this);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Shown callers pass page 1 from onStart, 2 when a page starts loading, 3 when it finishes and
     * 4 from onStop, each with elapsed milliseconds. If logging throws, the catch leaves the
     * labelled block and the bundle is not sent; the closing log line runs either way.
     */
    private void reportPageEvent(int page, long duration) {
        // The event is only sent when the logging above finished without an exception
        sending: {
            try {
                ArrayList arrayList = new ArrayList(1);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break sending;
                }
                for (int i = 0; i < size; i++) {
                    String formatedStr = "" + arrayList.get(i);
                    AppLog2.infoDefault(formatedStr);
                }

            } catch (Exception e) {
                e.printStackTrace();
                break sending;
            }
            // The second argument is 1 before the first onStop and 2 after it.
            BundleSender3.INSTANCE.sendBundle(page, isForeground ? 1 : 2, duration);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        reportPageEvent(1, 0);
        // Taken after event 1 has been sent, and taken again on every later onStart, so durations
        // always measure from the most recent start.
        startTime = System.currentTimeMillis();


    }

    private void loadPage() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            DebugLogger.debug(PAGE_KEY, StringLookup.decode(""));

            // With no network the activity only shows a toast and stays open with nothing loaded;
            // an empty or null URL shows a toast and finishes the activity.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.network_error), new Object[0]);
            } else if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort(getString(R.string.search_webview_page_not_found), new Object[0]);
                finish();
            } else {
                /* 设置页面事件监听 */
                BrowserLayout browserLayout = this.browserLayout;
                if (browserLayout != null){
                    WebView webView = browserLayout.getWebView();
                    if (webView != null){
                        // onPageStarted and onPageFinished can fire more than once while one page
                        // loads, for example on redirects or followed links, and each call sends
                        // another event.
                        webView.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Preconditions3.checkNotNullParameter(view, StringLookup.decode(""));
                                Preconditions3.checkNotNullParameter(url, StringLookup.decode(""));
                                // The default WebViewClient result is false, so links load inside
                                // this WebView.
                                return super.shouldOverrideUrlLoading(view, url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap facicon) {
                                super.onPageStarted(view, url, facicon);
                                reportPageEvent(2, System.currentTimeMillis() - startTime);
                                //页面开始加载
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                //页面结束加载
                                reportPageEvent(3, System.currentTimeMillis() - startTime);
                            }
                        });

                        /* 加载URL */
                        BrowserLayout browserLayout1 = this.browserLayout;
                        if (browserLayout1 != null) {
                            browserLayout1.loadUrl(url);
                        }

                        BrowserLayout browserLayout2 = this.browserLayout;
                        if (browserLayout2 != null) {
                            ViewMarker.markPrimary(browserLayout2);
                        }

                        // The list, switcher and slide listener are only set up when the browser
                        // layout and its WebView exist.
                        setupList();

                        SlideLayout slideLayout = this.slideLayout;
                        if (slideLayout != null) {
                            slideLayout.smoothSettle(null);
                        }

                        MinVerticalMarginFrameLayout bottomLayout = this.bottomLayout;
                        if (bottomLayout != null) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void setupList() {
        if (BaseApplication.getAppContext() == null) return;
        // This local source is the shared LinkCollection and hides the String field of the same
        // name, which is why the click callback below reaches the field through
        // NewsDetailActivity.this. With no collection or no list, nothing below runs: no adapter,
        // no switcher and no slide listener.
        LinkCollection source = TipManager.companion.getInstance().getSource();
        if ((source != null ? source.getList() : null) == null) return;
        ArrayList<NewsItem2> list = source.getList();
        if (list != null) {
            NewsAdapter adapter = new NewsAdapter(list);
            if (recyclerView != null)
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.setClickListener(new NewsAdapter.ItemClickListener() {
                @Override
                public void onNewsSelected(String title, String url) {
                    // Opens a new detail screen for the chosen item, keeping the current source,
                    // and finishes this one so the back stack does not grow with each pick.
                    LAUNCHER.launch(NewsDetailActivity.this, NewsDetailActivity.this.source, title, url);
                    finish();
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));
                }
            });
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);
            if (recyclerView != null) {
                ViewMarker.markTertiary(recyclerView);
            }
            setupSwitcher(textSwitcher, list);
            if (slideLayout != null){
                // Both callbacks first clear the handler, so at most one rotation chain is
                // pending. Collapsing stops the rotation, and expanding shows the next item at
                // once and restarts the 3-second chain.
                slideLayout.setScrollListener(new ScrollListener() {
                    @Override
                    public void onCollapsed() {
                        DebugLogger.error(StringLookup.decode(""), StringLookup.decode(""));
                        handler.removeCallbacksAndMessages(null);
                        if (textSwitcher != null)
                            textSwitcher.setVisibility(View.GONE);
                        if (leftBarText != null)
                            leftBarText.setVisibility(View.VISIBLE);

                        if (arrowView != null)
                            arrowView.setImageResource(R.drawable.icon_arrow_down);
                    }

                    @Override
                    public void onExpanded() {
                        DebugLogger.error(StringLookup.decode(""), StringLookup.decode(""));
                        handler.removeCallbacksAndMessages(null);
                        if (leftBarText != null)
                            leftBarText.setVisibility(View.GONE);
                        if (textSwitcher != null)
                            textSwitcher.setVisibility(View.VISIBLE);
                        pickItem(list);
                        scheduleRotation(list);
                        if (arrowView != null)
                            arrowView.setImageResource(R.drawable.icon_arrow_up);
                    }
                });
            }
        }
    }

    /**
     * The factory has to be set before pickItem calls setText, because TextSwitcher builds its two
     * child views through this factory. The first item is then shown at once and the rotation
     * chain starts.
     */
    private void setupSwitcher(TextSwitcher textSwitcher, List<NewsItem2> items) {
        if (BaseApplication.getAppContext() != null) {
            if (textSwitcher != null)
                textSwitcher.setFactory(() -> makeSwitcherView(this));
            pickItem(items);
            scheduleRotation(items);
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {}
    }

    /**
     * Builds one switcher child: a TextView with 14sp text and at most two lines, in a color
     * parsed from a decoded string.
     */
    private static View makeSwitcherView(NewsDetailActivity activity) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        TextView textView = new TextView(activity);
        textView.setTextSize(14.0f);
        textView.setTextColor(Color.parseColor(StringLookup.decode("")));
        textView.setMaxLines(2);
        return textView;
    }

    /**
     * Shows the next item and sets the title and url fields to it, so onClick opens the item on
     * screen. With 4 items and itemIndex at 5, it picks index 1 and leaves itemIndex at 6. An
     * empty list changes nothing, and if logging throws, the item is not advanced.
     */
    private void pickItem(List<NewsItem2> items) {
        // The next item is only shown when the logging above finished without an exception
        picking: {
            try {
                ArrayList arrayList = new ArrayList(5);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break picking;
                }
                for (int i = 0; i < size; i++) {
                    String formatedStr = "" + arrayList.get(i);
                    AppLog2.infoDefault(formatedStr);
                }

            } catch (Exception e) {
                e.printStackTrace();
                break picking;
            }
            if (!items.isEmpty()) {
                NewsItem2 random = items.get(itemIndex++ % items.size());
                //TextSwitcher搜索框标题设置成单条新闻的标题
                title = random.getTitle();
                //浏览器地址设置成单条新闻的链接
                url = random.getLink();
                if (textSwitcher != null)
                    textSwitcher.setText(title);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void scheduleRotation(List<NewsItem2> items) {
        DebugLogger.error(PAGE_KEY, StringLookup.decode(""));
        // Posts a single step; refreshItems posts the next one, forming a 3-second chain that runs
        // until the handler is cleared. The lambda holds this activity until the step runs or is
        // removed.
        handler.postDelayed(() -> refreshItems(this, items), 3000L);
    }

    /**
     * One rotation step: after the null checks, shows the next item and schedules the step after
     * it.
     */
    private static void refreshItems(NewsDetailActivity activity, List items) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        Preconditions3.checkNotNullParameter(items, StringLookup.decode(""));
        activity.pickItem(items);
        activity.scheduleRotation(items);
    }

    @Override
    public void onClick(View v) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // A null view gives null here, and neither branch runs.
        Integer valueOf = v != null ? v.getId() : null;
        if (valueOf != null && valueOf == R.id.iv_back) {
            // Goes through the ad flow in onBackPressed rather than finishing directly.
            onBackPressed();
        } else if (valueOf != null && valueOf == R.id.text_switcher) {
            //点击事件
            LAUNCHER.launch(this, source, title, url);
            finish();
        }
        Context context = BaseApplication.getAppContext();
        if (context != null){
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending rotation steps are dropped before event 4 is sent, and the flag is cleared
        // afterwards, so the stop event itself still reports 1 on the first stop.
        handler.removeCallbacksAndMessages(null);
        reportPageEvent(4, System.currentTimeMillis() - startTime);

        isForeground = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the browser layout's resources when the activity is destroyed; this is skipped if
        // the view was never bound.
        if (browserLayout != null){
            if (browserLayout != null) {
                browserLayout.destroyDrawingCache();
            }
            if (browserLayout != null) {
                browserLayout.release();
            }
        }
    }

    /**
     * super.onBackPressed is not called, so the screen only closes when the ad manager calls back.
     */
    @Override
    public void onBackPressed() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

        AdStats2.recordEvent(3);
        AdManager7.companion.getInstance().loadAdWithCallback(this, new ProgressController.ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The result has to be a Boolean to get past this cast; its value does not matter,
                // because handleResult finishes the activity either way.
                handleResult(((Boolean) result).booleanValue());
            }

            public void handleResult(boolean z) {
                finish();
            }
        });
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Builds intents for this screen and is reached through the static LAUNCHER instance; the
     * constructor taking a DefaultConstructorMarker only calls the private one.
     */
    public static final class IntentLauncher {
        private IntentLauncher() {
        }

        public IntentLauncher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 查看资讯详情页面
         * @param title         资讯标题
         * @param url           资讯链接
         */
        public final void launch(Context context, String source, String title, String url) {
            // source must not be null, but a null context makes the call do nothing. The source is
            // put in as a plain extra, while title and url go into a bundle that is merged into
            // the extras.
            Preconditions3.checkNotNullParameter(source, StringLookup.decode(""));
            if (context == null) return;

            Intent intent = new Intent(context, NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra(StringLookup.decode(""), source);
            bundle.putString(StringLookup.decode(""), title);
            bundle.putString(StringLookup.decode(""), url);
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }

    /**
     * Returns a view by id and caches it in viewCache11 after the first lookup; an id that finds
     * nothing is not cached, so it is looked up again on every call.
     */
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache11;
        View findViewById = map.get(id);
        if (findViewById == null) {
            View findViewById2 = findViewById(id);
            if (findViewById2 != null) {
                map.put(id, findViewById2);
                findViewById = findViewById2;
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }
    /**
     * Maps view ids to views already found; LinkedHashMap keeps them in the order they were first
     * found.
     */
    public Map<Integer, View> viewCache11 = new LinkedHashMap();

    /**
     * These static helpers give code outside the class access to private fields and methods; each
     * one only reads a field or calls a single method.
     */
    public static final long getStartTime(NewsDetailActivity newsDetailActivity) {
        return newsDetailActivity.startTime;
    }

    public static final String getSource(NewsDetailActivity newsDetailActivity) {
        return newsDetailActivity.source;
    }

    public static final void accessReportPageEvent(NewsDetailActivity newsDetailActivity, int i, long j) {
        newsDetailActivity.reportPageEvent(i, j);
    }

    public static final void accessPickItem(NewsDetailActivity newsDetailActivity, List list) {
        newsDetailActivity.pickItem(list);
    }

    public static final ImageView getArrowView(NewsDetailActivity newsDetailActivity) {
        return newsDetailActivity.arrowView;
    }

    public static final Handler getHandler(NewsDetailActivity newsDetailActivity) {
        return newsDetailActivity.handler;
    }

    public static final void accessScheduleRotation(NewsDetailActivity newsDetailActivity, List list) {
        newsDetailActivity.scheduleRotation(list);
    }

    public static final TextView getLeftBarText(NewsDetailActivity newsDetailActivity) {
        return newsDetailActivity.leftBarText;
    }

    public static final TextSwitcher getTextSwitcher(NewsDetailActivity newsDetailActivity) {
        return newsDetailActivity.textSwitcher;
    }

    /**
     * The one shared launcher used by onClick, the list callback and any outside caller.
     */
    public static final IntentLauncher LAUNCHER = new IntentLauncher((DefaultConstructorMarker) null);

}
