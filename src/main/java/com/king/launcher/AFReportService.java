/*
 * IntentService that logs one AppsFlyer event on request. startReport builds an explicit intent
 * carrying the report action and starts it through ServiceStarter2, but only when BaseApplication
 * has an application context. onHandleIntent then runs on the service's worker thread and, for
 * that action, logs the event with a single parameter set to 1. A null intent or any other action
 * produces only log lines.
 */
package com.king.launcher;

import app.util.AppLog2;
import app.util.ServiceStarter2;
import app.util.StringLookup;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AFReportService extends IntentService {
    /**
     * Shared by startReport and onHandleIntent so sender and handler agree on the action string.
     */
    private static final String reportAction = StringLookup.decode("");
    private static final String reportEventName = StringLookup.decode("");
    private static final String reportParamKey = StringLookup.decode("");

    public AFReportService() {
        // IntentService uses this name for its worker thread.
        super(StringLookup.decode(""));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Labeled block: each break report skips the event and goes straight to the final log
        // line, so a null intent leaves before getAction is called.
        report:
        {
            try {
                ArrayList<String> list = new ArrayList<>(6);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int count = list.size();
                if (count == 0) {
                    break report;
                }
                for (int i = 0; i < count; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
                if (intent == null) {
                    break report;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break report;
            }
            String act = intent.getAction();
            // Calling equals on the constant means a null action simply does not match.
            if (reportAction.equals(act)) {
                Map<String , Object> customData = new HashMap<>();
                customData.put(reportParamKey, 1);
                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), reportEventName, customData);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public static void startReport(Context context){
        // Only the application context is checked; the context argument is used as given.
        if (BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }else {
            Intent intent = new Intent();
            intent.setClass(context, AFReportService.class);
            intent.setAction(reportAction);
            // Failures from ServiceStarter2.start are printed and swallowed, so callers never see
            // them.
            try {
                ServiceStarter2.start(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog2.infoDefault(StringLookup.decode(""), StringLookup.decode(""));
    }
}
