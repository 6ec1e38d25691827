/*
 * Counts ad impressions and clicks per day and over the app's lifetime, and fires milestone events
 * through EventTracker when a count reaches one of the chosen values. It also reports ad revenue,
 * which arrives in micro-units and is divided by one million. reportTotalRevenue keeps a running
 * total and, for a user still inside a configured window after their latest reward timestamp,
 * fires one-time threshold events read from a remote config list. All counters, totals and fired
 * flags live in SettingsStore6 rather than in fields, so repeated calls build on the stored
 * values. The shared instance is reached through Companion.getInstance, which hands creation to a
 * holder class.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ALL")
public final class AdReportManager {
    private final String tag;

    /**
     * Sets the tag that every debug message in this class is logged under.
     */
    public AdReportManager() {
        this.tag = "AppsFlyerAdReportManager";
        AdLog.logDebug(tag, "AppsFlyerAdReportManager init success");
    }

    // 广告展示
    @SuppressWarnings("ALL")
    public final void recordAdShown() {
        // The stored timestamp marks the first ad shown on the current day; the counter is
        // incremented before the day check so the same-day branch can store it directly.
        final long af_show_ad_count_data = SettingsStore6.INSTANCE.getInstance().getLong("af_show_ad_count_data", 0L);
        int af_show_ad_count_today = 1 + SettingsStore6.INSTANCE.getInstance().getInt("af_show_ad_count_today", 0);
        if (DateUtils.isToday(af_show_ad_count_data)) {
            SettingsStore6.INSTANCE.getInstance().putInt("af_show_ad_count_today", af_show_ad_count_today);
        } else {
            // On a new day, or on the first run when the stored 0 timestamp is not today, the
            // count restarts at 1 and the timestamp is refreshed; five ads yesterday and one today
            // logs watch_ads, not watch_ads_6.
            af_show_ad_count_today = 1;
            SettingsStore6.INSTANCE.getInstance().putInt("af_show_ad_count_today", af_show_ad_count_today);
            SettingsStore6.INSTANCE.getInstance().putLong("af_show_ad_count_data", System.currentTimeMillis());
        }

        // Only the listed counts fire an event; counts such as 6, 8 or anything above 13 pass
        // silently.
        switch (af_show_ad_count_today) {
            case 1:
                EventTracker.INSTANCE.logEvent("watch_ads", null);
                break;
            case 2:
                EventTracker.INSTANCE.logEvent("watch_ads_2", null);
                break;
            case 3:
                EventTracker.INSTANCE.logEvent("watch_ads_3", null);
                break;
            case 4:
                EventTracker.INSTANCE.logEvent("watch_ads_4", null);
                break;
            case 5:
                EventTracker.INSTANCE.logEvent("watch_ads_5", null);
                break;
            case 7:
                EventTracker.INSTANCE.logEvent("watch_ads_7", null);
                break;
            case 9:
                EventTracker.INSTANCE.logEvent("watch_ads_9", null);
                break;
            case 11:
                EventTracker.INSTANCE.logEvent("watch_ads_11", null);
                break;
            case 13:
                EventTracker.INSTANCE.logEvent("watch_ads_13", null);
                break;
            default:
                break;
        }

        // The lifetime counter is never reset here, so each milestone fires as the count passes
        // it; the 20th ad logs lt_watch_ads_20 and later ads log nothing.
        int af_show_ad_count_life = 1 + SettingsStore6.INSTANCE.getInstance().getInt("af_show_ad_count_life", 0);
        SettingsStore6.INSTANCE.getInstance().putInt("af_show_ad_count_life", af_show_ad_count_life);

        switch (af_show_ad_count_life) {
            case 3:
                EventTracker.INSTANCE.logEvent("lt_watch_ads_3", null);
                break;
            case 5:
                EventTracker.INSTANCE.logEvent("lt_watch_ads_5", null);
                break;
            case 7:
                EventTracker.INSTANCE.logEvent("lt_watch_ads_7", null);
                break;
            case 9:
                EventTracker.INSTANCE.logEvent("lt_watch_ads_9", null);
                break;
            case 11:
                EventTracker.INSTANCE.logEvent("lt_watch_ads_11", null);
                break;
            case 15:
                EventTracker.INSTANCE.logEvent("lt_watch_ads_15", null);
                break;
            case 20:
                EventTracker.INSTANCE.logEvent("lt_watch_ads_20", null);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("ALL")
    public final void recordAdClick() {
        // Clicks use the same day-reset scheme with their own keys, so impressions and clicks are
        // counted independently.
        final int af_click_ad_count_today = SettingsStore6.INSTANCE.getInstance().getInt("af_click_ad_count_today", 0);
        final long af_click_ad_count_data = SettingsStore6.INSTANCE.getInstance().getLong("af_click_ad_count_data", 0L);
        int newCount = 1 + af_click_ad_count_today;
        if (DateUtils.isToday(af_click_ad_count_data)) {
            SettingsStore6.INSTANCE.getInstance().putInt("af_click_ad_count_today", newCount);
        } else {
            newCount = 1;
            SettingsStore6.INSTANCE.getInstance().putInt("af_click_ad_count_today", 1);
            SettingsStore6.INSTANCE.getInstance().putLong("af_click_ad_count_data", System.currentTimeMillis());
        }

        // Milestones are 1, 2, then the even counts up to 12.
        switch (newCount) {
            case 1:
                EventTracker.INSTANCE.logEvent("ads_click", null);
                break;
            case 2:
                EventTracker.INSTANCE.logEvent("ads_click_2", null);
                break;
            case 4:
                EventTracker.INSTANCE.logEvent("ads_click_4", null);
                break;
            case 6:
                EventTracker.INSTANCE.logEvent("ads_click_6", null);
                break;
            case 8:
                EventTracker.INSTANCE.logEvent("ads_click_8", null);
                break;
            case 10:
                EventTracker.INSTANCE.logEvent("ads_click_10", null);
                break;
            case 12:
                EventTracker.INSTANCE.logEvent("ads_click_12", null);
                break;
            default:
                break;
        }
    }


    @SuppressWarnings("ALL")
    public final void reportImpressionRevenue(final long originalPrice,
                                              @NotNull final String currencyCode) {
        Preconditions3.checkNotNullParameter(currencyCode, "currencyCode");
        // Converts micro-units to currency units, e.g. 1,500,000 becomes 1.5.
        double price = originalPrice / 1000000.0;
        AdLog.logDebug(tag, "reportAdTotalRevenue originalPrice:" + originalPrice + " price:" + price + " currencyCode:" + currencyCode + " ");
        HashMap map = new HashMap();
        map.put("currencyCode", currencyCode);
        map.put("af_revenue", price);
        EventTracker.INSTANCE.logEvent("ad_impression_revenue", map);
    }

    @SuppressWarnings("ALL")
    public final void reportTotalRevenue(final long originalPrice,
                                         @NotNull final String currencyCode) {
        Preconditions3.checkNotNullParameter(currencyCode, "currencyCode");
        // 计算输入价格
        double price = (double) originalPrice / 1000000.0;
        // 默认累计金额
        String totalRevenueStr = SettingsStore6.INSTANCE.getInstance().getString("ad_total_revenue", "0");
        // The running total is stored as a string and parsed back to a double on each call.
        double totalRevenue = Double.parseDouble(totalRevenueStr);
        // 更新总收入
        totalRevenue = totalRevenue + price;
        // The total is saved before the new-user and time-window checks, so revenue keeps
        // accumulating even when the report below is aborted.
        SettingsStore6.INSTANCE.getInstance().putString("ad_total_revenue", String.valueOf(totalRevenue));
        AdLog.logDebug(tag, "reportAdTotalRevenue originalPrice:" + originalPrice + " price:" + price + " currencyCode:" + currencyCode
                + "  totalRevenue:" + totalRevenue + " ");
        // Rounds to at most six decimals with US symbols so the dot separator parses back, e.g.
        // 0.30000000000000004 becomes 0.3; only the reported value is rounded, the stored total
        // keeps full precision.
        DecimalFormat decimalFormat = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
        String totalRevenueFormat = decimalFormat.format(totalRevenue);
        totalRevenue = Double.parseDouble(totalRevenueFormat);
        //时间处理
        RewardListener latestReward = AdManager2.getInstance().getUserRecord().getLatestReward();
        // With no reward record, time stays 0 and the user counts as new, so sub equals the full
        // current epoch time and the window check below aborts.
        long time =  latestReward != null ? latestReward.getTimestamp() : 0;
        RewardListener latestReward1 = AdManager2.getInstance().getUserRecord().getLatestReward();
        boolean isNewUser =  latestReward1 != null ? latestReward1.isNewUser() : true;
        // Window length in hours, 12 by default.
        long af_new_install_time = ConfigReader2.instance.getLong("af_new_install_time", 12L);
        if (!isNewUser) {
            AdLog.logDebug(tag, "is not new user abort report");
            return;
        }
        long sub = System.currentTimeMillis() - time;
        // 12 hours is 12 × 60 × 60 × 1000 = 43,200,000 ms; threshold events are sent only within
        // that span after the latest reward timestamp.
        final boolean isTime =  sub >= af_new_install_time * 60 * 60 * 1000;
        if (isTime) {
            AdLog.logDebug(tag, "reportAdTotalRevenue isTime:" + sub / 60 / 60 / 1000 + "); And cloud time is "
                    + af_new_install_time  + " so abort report");
            return;
        }
        HashMap map = new HashMap();
        map.put("af_currency", currencyCode);
        map.put("af_revenue", totalRevenue);
        final List<Double> cloudJsons = new ArrayList<>();
        // Thresholds come as a comma-separated list; entries that do not parse as a double are
        // dropped.
        String af_new_install_revenue = ConfigReader2.instance.getString("af_new_install_revenue", "0.2,0.3,0.4");
        String jsonStr = af_new_install_revenue == null ? "" : af_new_install_revenue;
        List<String> gson1 = StringsKt.split(jsonStr, new String[]{","}, false, 0);
        for (String item: gson1) {
            Double curreny = StringsKt.toDoubleOrNull(item);
            if (curreny != null) {
                cloudJsons.add(curreny);
            }
        }

        Iterable revenueList = cloudJsons;
        // Thresholds are checked in ascending order and every one at or below the total fires, so
        // one call can fire several, e.g. a total of 0.35 fires the 0.2 and 0.3 keys.
        Iterator lavender =  CollectionsKt.sorted(revenueList).iterator();
        double currenty;
        String key;
        while(lavender.hasNext()) {
            double value = (Double)lavender.next();
            currenty = ((Number) value).doubleValue();
            AdLog.logDebug(tag, "reportAdTotalRevenue revenue:" + currenty + " totalRevenue:" + totalRevenue);
            if (totalRevenue >= currenty) {
                // The key uses the double's string form, e.g. ad_total_revenue_0.2, and the stored
                // boolean flag keeps each threshold from firing twice.
                key = "ad_total_revenue_" + currenty;
                boolean contains = SettingsStore6.INSTANCE.getInstance().getBoolean(key, false);
                if (!contains) {
                    EventTracker.INSTANCE.logEvent(key, map);
                    SettingsStore6.INSTANCE.getInstance().putBoolean(key, true);
                    AdLog.logDebug(tag, "reportAdTotalRevenue success key:" + key);
                }
            }
        }
    }

    // 延时加载SingletonHolder
    static final class SingletonHolder {
        public static final app.util.AdReportManager.SingletonHolder INSTANCE = new app.util.AdReportManager.SingletonHolder();
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        private static final app.util.AdReportManager instance = new app.util.AdReportManager();

        private SingletonHolder() {
        }

        public final app.util.AdReportManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    // 伴生对象
    public static final app.util.AdReportManager.Companion Companion = new app.util.AdReportManager.Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);

    // Companion类
    public static final class Companion {
        public final AdReportManager getInstance() {
            return app.util.AdReportManager.SingletonHolder.INSTANCE.getInstance();
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
