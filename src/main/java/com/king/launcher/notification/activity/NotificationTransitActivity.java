/*
 * Receives notification taps, clears the tapped notification, reports the tap, and sends the user
 * to a destination chosen from the intent's string extras before closing itself. onCreate reads
 * each extra once and replaces missing strings with empty ones, so later equality checks never see
 * null. It then hands the action type and target name either to routeToTarget or, for one special
 * target, to openSettingsScreen. routeToTarget chooses between a splash route, gated by
 * SplashAdManager, and a per-action switch that starts one screen or hub event.
 * logNotificationEvent runs before any routing, so the tap is reported even when no destination
 * matches.
 */
package com.king.launcher.notification.activity;

import app.util.AdConfig;
import app.util.ActivityRouter;
import app.util.AdPlacement;
import app.util.AnalyticsTracker;
import app.util.AppLogger2;
import app.util.EventTypeMapper;
import app.util.IntentUtils;
import app.util.JunkCleanActivity;
import app.util.AppLog2;
import app.util.NotificationHub;
import app.util.PermissionHelper;
import app.util.Preconditions3;
import app.util.ScreenGate;
import app.util.SplashAdManager;
import app.util.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.king.launcher.Launcher;
import com.king.launcher.news.ui.NewsDetailActivity;
import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Transit activity triggered by notification tap.
 * Routes the user to the correct destination based on notification type.
 */
public final class NotificationTransitActivity extends Activity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog2.error(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );

        super.onCreate(savedInstanceState);

        // With no intent there is nothing to route, so the activity closes at once, but the
        // package-name log below still runs.
        if (getIntent() == null) {
            finish();
        } else {
            int notificationId = getIntent().getIntExtra(
                    StringDecoder.decode(""), 0);
            // Ids of zero or less count as absent, since the extra defaults to 0 when the intent
            // does not carry it.
            if (notificationId > 0) {
                NotificationManagerCompat.from(getApplicationContext())
                        .cancel(notificationId);
            }

            AnalyticsTracker.instance.logEvent(this, StringDecoder.decode(""), new Bundle());

            boolean screenOn = getIntent().getBooleanExtra(
                    StringDecoder.decode(""), false);
            String source = getIntent().getStringExtra(
                    StringDecoder.decode("")
            );
            // Each missing string extra becomes an empty string so the hashCode and equals calls
            // further down cannot throw.
            String safeSourceType = source != null ? source : "";

            String actionType = getIntent().getStringExtra(
                    StringDecoder.decode("")
            );
            String safeActionType = actionType != null ? actionType : "";

            String targetName = getIntent().getStringExtra(
                    StringDecoder.decode("")
            );
            String safeTargetName = targetName != null ? targetName : "";

            String extraInfo = getIntent().getStringExtra(
                    StringDecoder.decode("")
            );
            String safeExtraInfo = extraInfo != null ? extraInfo : "";

            String userData = getIntent().getStringExtra(
                    StringDecoder.decode("")
            );
            String safeUserData = userData != null ? userData : "";

            logNotificationEvent(safeSourceType, safeActionType, safeTargetName, screenOn);

            // For the special target only four action types are routed normally. Any other action,
            // and any action whose hash matches but whose text does not, falls through to
            // openSettingsScreen.
            if (Preconditions3.areEqual(safeTargetName, StringDecoder.decode(""))) {
                // The hash picks a case cheaply and equals confirms it, because different strings
                // can share a hash code.
                switch (safeActionType.hashCode()) {
                    case -669640434:
                        if (safeActionType.equals(StringDecoder.decode(""))) {
                            routeToTarget(safeActionType, safeTargetName, safeExtraInfo, safeUserData);
                            break;
                        }
                        openSettingsScreen(safeActionType, safeTargetName);
                        break;
                    case -159827090:
                        if (safeActionType.equals(StringDecoder.decode(""))) {
                            routeToTarget(safeActionType, safeTargetName, safeExtraInfo, safeUserData);
                            break;
                        }
                        openSettingsScreen(safeActionType, safeTargetName);
                        break;
                    case 1034128676:
                        if (safeActionType.equals(StringDecoder.decode(""))) {
                            routeToTarget(safeActionType, safeTargetName, safeExtraInfo, safeUserData);
                            break;
                        }
                        openSettingsScreen(safeActionType, safeTargetName);
                        break;
                    case 1087307129:
                        if (safeActionType.equals(StringDecoder.decode(""))) {
                            routeToTarget(safeActionType, safeTargetName, safeExtraInfo, safeUserData);
                            break;
                        }
                        openSettingsScreen(safeActionType, safeTargetName);
                        break;
                    default:
                        openSettingsScreen(safeActionType, safeTargetName);
                        break;
                }
            } else {
                // Every other target is routed without this filter.
                routeToTarget(safeActionType, safeTargetName, safeExtraInfo, safeUserData);
            }

            // Closes the transit screen once routing has started the next one, so it is not left
            // in the task.
            finish();
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.logPackage(context.getPackageName());
        }
    }

    /**
     * Starts either the splash path or the screen for the action type; an action type that matches
     * no case starts nothing.
     */
    private void routeToTarget(String actionType, String targetName,
                              String extraInfo, String userData) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));

        boolean shouldRouteToSplash = false;
        // Only the special target can go through the splash screen, and only when SplashAdManager
        // says the ad should not be skipped.
        if (Preconditions3.areEqual(targetName, StringDecoder.decode(""))) {
            AppLogger2.logInfo();
            shouldRouteToSplash = !SplashAdManager.Companion.shouldSkipAd(true);
        }

        if (shouldRouteToSplash) {
            // The ad manager is prepared before AppStartActivity starts only when its configured
            // type matches 2. The action type and both extras are passed on to AppStartActivity.
            if (SplashAdManager.Companion.matchesAdType(2)) {
                SplashAdManager.Companion.getInstance().initialize(this);
            }
            AppStartActivity.STARTER.start(this, actionType, extraInfo, userData);
        } else {
            // Uses the same hash-then-equals pattern as onCreate, with two more action types that
            // onCreate never routes normally for the special target.
            switch (actionType.hashCode()) {
                case -669640434:
                    if (actionType.equals(StringDecoder.decode(""))) {
                        JunkCleanActivity.Navigator.start$default(
                                JunkCleanActivity.companion, this, 10, false, 4, null);
                    }
                    break;
                case -159827090:
                    if (actionType.equals(StringDecoder.decode(""))) {
                        NewsDetailActivity.LAUNCHER.launch(this,
                                StringDecoder.decode(""), extraInfo, userData);
                    }
                    break;
                case -159555664:
                    if (actionType.equals(StringDecoder.decode(""))) {
                        WifiSecurityActivity.Companion.start(this, 10);
                    }
                    break;
                case 745997214:
                    if (actionType.equals(StringDecoder.decode(""))) {
                        AppSecurityActivity.Companion.launch(this, 10);
                    }
                    break;
                case 1034128676:
                    if (actionType.equals(StringDecoder.decode(""))) {
                        NotificationHub.InstanceHolder.instance.handleNotificationEvent(this, 14);
                    }
                    break;
                case 1087307129:
                    if (actionType.equals(StringDecoder.decode(""))) {
                        // A failure while looking up or preloading the ad placement is caught, so
                        // the Launcher activity below is still started.
                        try {
                            AdPlacement startConfig = AdConfig.getAdConfig(StringDecoder.decode(""));
                            ActivityRouter.getInstance().preload(getApplicationContext(), startConfig);
                        } catch (Exception e) {
                        }
                        startActivity(new Intent(this, Launcher.class));
                    }
                    break;
                default:
                    break;
            }
        }

        HashSet<String> deprecatedTargets = new HashSet<>();
        deprecatedTargets.add(StringDecoder.decode(""));
        deprecatedTargets.add(StringDecoder.decode(""));
        deprecatedTargets.add(StringDecoder.decode(""));

        if (deprecatedTargets.isEmpty()) {
            return;
        }
        deprecatedTargets.add(StringDecoder.decode(""));
    }

    /**
     * Opens the screen behind the fixed request code 102 through IntentUtils, whatever the action
     * and target are.
     */
    private void openSettingsScreen(String actionType, String targetName) {
        IntentUtils.launch(this, 102);
    }

    /**
     * Reports the tap only when the application context exists. The screen-on flag is stored for
     * ScreenGate only for the special target, and EventTypeMapper translates the action type
     * before it is reported.
     */
    private void logNotificationEvent(String sourceType, String actionType,
                                     String targetName, boolean screenOn) {
        if (BaseApplication.getAppContext() != null) {
            if (Preconditions3.areEqual(targetName, StringDecoder.decode(""))) {
                ScreenGate.EventSender.setFlag(screenOn);
            }
            PermissionHelper.show(41, 0, null,
                    EventTypeMapper.INSTANCE.mapType(actionType), screenOn, 6, null);
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.logPackage(context.getPackageName());
        }
    }
}
