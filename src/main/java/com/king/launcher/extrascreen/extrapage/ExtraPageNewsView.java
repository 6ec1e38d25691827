/*
 * Hosts the news page of the extra screen: it inflates the news layout, opens a detail screen for
 * tapped news items, sends taps on the four tool tiles to their cleaner or security screens, and
 * adds a floating refresh button. Child views are always fetched through getCachedView, which
 * memoizes findViewById in viewCache. refreshIfStale reloads the list only when it is empty or the
 * timestamp stored in AppSettings2 is more than refreshIntervalMs old. The refresh button scrolls
 * both scrolling views to the top and then asks the list's news helper to refresh.
 */
package com.king.launcher.extrascreen.extrapage;

import app.util.AdManager;
import app.util.AppLog2;
import app.util.AppSettings2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.DensityUtils2;
import app.util.EventReporter4;
import app.util.JunkCleanActivity;
import app.util.NotificationCleaner2;
import app.util.ShapeType;
import app.util.ShortcutHelper;
import app.util.StringLookup;
import app.util.UnitValue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.king.launcher.customitem.BaseDynamicShortcutInfo;
import com.king.launcher.news.ui.NewsDetailActivity;
import com.king.launcher.news.ui.NewsListView;
import com.king.launcher.news.ui.StickyNestedScrollLayout;
import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExtraPageNewsView extends FrameLayout implements android.view.View.OnClickListener {
    /**
     * Settings key holding the time of the last news refresh, assigned in the static block.
     */
    private static final String lastRefreshKey;
    public static final Companion Companion;

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final LayoutInflater inflater;
    /**
     * Maps a view id to its found view; filled lazily by getCachedView and never cleared.
     */
    public Map<Integer, View> viewCache;
    /**
     * Five minutes in milliseconds, set at the end of the constructor.
     */
    private final long refreshIntervalMs;

    /**
     * Refreshes shortcuts and requests an ad; it does not refresh news by itself.
     */
    public final void onPageShown() {
        ShortcutHelper.refresh();
        AdManager.showAd(3);
    }

    public final void onPageHidden() {
    }

    public final void onPageResumed() {
    }

    public final void onPageDestroyed() {
    }

    /**
     * On a cache miss it searches the view tree and stores only non-null results, so an id absent
     * from the layout returns null and is searched again on every call.
     */
    public View getCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View existing = cache.get(id);
        if (existing == null) {
            View found = findViewById(id);
            if (found != null) {
                viewCache.put(id, found);
                return found;
            } else {
                return null;
            }
        }
        return existing;
    }

    /**
     * Example: stored 1,000,000 and now 1,200,000 gives 200,000 ms, under 300,000, so nothing
     * reloads unless the list is empty; at now 1,400,000 the gap is 400,000 and it reloads. The
     * default of 0 makes the first call always stale.
     */
    public final void refreshIfStale() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // Get last refresh timestamp
            long lastRefresh = AppSettings2.getInstance().getLong(lastRefreshKey, 0L);
            long now = System.currentTimeMillis();

            // List is empty or refresh interval exceeded
            boolean shouldRefresh = 
                    ((NewsListView)(Object)getCachedView(R.id.newsListView)).getItemCount() == 0
                            || (now - lastRefresh) > refreshIntervalMs;

            // The cast expects newsListView in the inflated layout; a null lookup would throw.
            if (shouldRefresh) {
                AppSettings2 settings = AppSettings2.getInstance();
                long refreshedTime = System.currentTimeMillis();
                // The timestamp is saved before the refresh is requested, so even a failed load
                // delays the next attempt by the full interval.
                settings.putLong(lastRefreshKey, refreshedTime);
                ((NewsListView)(Object)getCachedView(R.id.newsListView)).getNewsHelper().refresh();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Picks the action by the clicked tile's id; the junk and scan tiles also stamp the last ad
     * show time, the notification and wifi tiles do not.
     */
    @Override
    public void onClick(View view__) {
        NotificationCleaner2.Launcher cleaner;
        ExtraPageNewsView dialogHost;
        // Even indices 0, 2, 4 and 6 are added, so the list holds four entries and the dispatch
        // below runs.
        List<String> items = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                items.add(StringLookup.decode("") + i);
            }
        }

        if (!items.isEmpty()) {
            if (null != view__ && R.id.llJunk == view__.getId()) {
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                JunkCleanActivity.Navigator navigator = JunkCleanActivity.companion;
                Context context__ = view__.getContext();
                JunkCleanActivity.Navigator.start(navigator, context__, 3, false, 4, null);
                AppSettings2.getInstance().setLastAdShowTime(System.currentTimeMillis());
            } else if (null != view__ && R.id.llNotify == view__.getId()) {
                cleaner = NotificationCleaner2.Launcher.INSTANCE;
                Context context__2 = getContext();
                int ablLayout2 = 15;
                cleaner.handleNotificationEvent(context__2, ablLayout2);
            } else if (null != view__ && R.id.llSacn == view__.getId()) {
                dialogHost = this;
                // The security screen opens only if runIfAllowed invokes the callback.
                BaseDynamicShortcutInfo.runIfAllowed(view__.getContext(), () -> openAppSecurity(dialogHost));
                // Stamped right away, whether or not the callback ran.
                AppSettings2.getInstance().setLastAdShowTime(System.currentTimeMillis());
            } else if (null != view__ && R.id.llWifi == view__.getId()) {
                int ablLayout3 = 3;
                WifiSecurityActivity.launcher.start(view__.getContext(), ablLayout3);
            }
        }

        // Each entry is logged; exceptions are printed instead of thrown so the click handler
        // returns normally.
        try {
            List<String> entries = new ArrayList<>(6);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            if (entries.size() == 0) {
                return;
            }
            for (int i2 = 0; i2 < entries.size(); i2++) {
                AppLog2.log("" + entries.get(i2));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the outer sticky layout and the list to position 0, then posts the refresh on the
     * list with a 100 ms delay.
     */
    private static final void scrollToTopAndRefresh(ExtraPageNewsView dialogHost, View v) {
        ((StickyNestedScrollLayout)(Object)dialogHost.getCachedView(R.id.nestedScrollView)).scrollTo(0, 0);
        ((NewsListView)(Object)dialogHost.getCachedView(R.id.newsListView)).scrollToPosition(0);
        // Refresh news shortly after scrolling back to the top
        ((NewsListView)(Object)dialogHost.getCachedView(R.id.newsListView)).postDelayed(() -> {
            ((NewsListView)(Object)dialogHost.getCachedView(R.id.newsListView)).getNewsHelper().refresh();
        }, 100L);
    }

    /**
     * Static helper so the click lambda needs only the host view.
     */
    private static final void openAppSecurity(final ExtraPageNewsView dialogHost) {
        AppSecurityActivity.Companion.start(dialogHost.getContext(), 3);
    }

    /**
     * viewCache must exist before any getCachedView call, and the layout is inflated into this
     * frame so the later lookups find its children.
     */
    public ExtraPageNewsView(Context context__, AttributeSet attrs) {
        super(context__, attrs);
        this.viewCache = new LinkedHashMap();

        LayoutInflater inflater__ = LayoutInflater.from(getContext());
        this.inflater = inflater__;
        inflater__.inflate(R.layout.extra_content_news_view, (ViewGroup)this);

        ((NewsListView)(Object)getCachedView(R.id.newsListView)).getNewsHelper().setItemClickListener(
            it -> {
                // Only ModeType items open a detail screen; type and title are read in separate
                // try blocks, so a failure in one leaves that value as an empty string without
                // losing the other.
                if (it instanceof ShapeType.ModeType) {
                    ShapeType.ModeType newsType = (ShapeType.ModeType) it;
                    String eventModule = StringLookup.decode("");
                    String type = "";
                    String msg = "";
                    try {
                        type = newsType.getTarget().getType();
                    } catch (Exception ex) {

                    }
                    try {
                        msg = newsType.getTarget().getTitle();
                    } catch (Exception ex) {

                    }

                    NewsDetailActivity.Companion.launch(getContext(), eventModule, type, msg);
                }
                // The listener must return a value, so UnitValue is returned for every item.
                return UnitValue.INSTANCE;
            });

        // Each tile gets this view as its click listener only if the layout contains it.
        LinearLayout junkLayout = (LinearLayout) getCachedView(R.id.llJunk);
        if (junkLayout != null) junkLayout.setOnClickListener(this);

        LinearLayout notificationCleanerLayout = (LinearLayout) getCachedView(R.id.llNotify);
        if (notificationCleanerLayout != null) notificationCleanerLayout.setOnClickListener(this);

        LinearLayout securityLayout = (LinearLayout) getCachedView(R.id.llSacn);
        if (securityLayout != null) securityLayout.setOnClickListener(this);

        LinearLayout wifiLayout = (LinearLayout) getCachedView(R.id.llWifi);
        if (wifiLayout != null) wifiLayout.setOnClickListener(this);

        // Refresh button
        ImageView refreshButton = new ImageView(getContext());

        refreshButton.setOnClickListener(v -> scrollToTopAndRefresh(this, v));

        refreshButton.setImageResource(R.drawable.news_refresh);
        // Added after inflation so the 50 dp square button is drawn above the news content, pinned
        // bottom-right with a 20 dp right margin and a 50 dp bottom margin.
        addView(refreshButton, new LayoutParams(
                DensityUtils2.dpToPx(getContext(), 50f),
                DensityUtils2.dpToPx(getContext(), 50f)) {

            {
                rightMargin = DensityUtils2.dpToPx(getContext(), 20f);
                bottomMargin = DensityUtils2.dpToPx(getContext(), 50f);
                gravity = android.view.Gravity.BOTTOM | android.view.Gravity.END;
            }
        });

        refreshIntervalMs = 300000L;
    }

    static {
        lastRefreshKey = StringLookup.decode("");
        Companion = new Companion(null);
    }
}
