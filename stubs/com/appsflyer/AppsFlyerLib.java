// Stand-in for the AppsFlyer SDK (a hosted attribution and analytics service): the calls AnalyticsHelper
// and AFReportService make. Starting does nothing and events go nowhere.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context, String devKey) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
