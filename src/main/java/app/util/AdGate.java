/*
 * Gates and drives a single ad placement: the public checks decide whether to start loading it,
 * and the show methods display it in an Activity once the loader reports it loaded. A static mode
 * byte, set by canShowForMode or showForMode, is shared by every call and by the load callback,
 * and picks which log, event and stat reports fire. The expected order is a mode-setting check,
 * which starts loading, then canShowIn or showIn once an Activity is available. Successful shows
 * are recorded in PreferenceStore6 or AdFrequency, depending on which show path runs.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import util.AdConfig2;

/**
 * 广告展示入口类
 * 负责控制广告的加载和展示流程
 */
public class AdGate {
    /**
     * Placement id passed to AdLoader4 by all three public placement methods; it is decoded once
     * when the class initialises.
     */
    public static final String placement = StringDecoder.decode("");
    /**
     * Log tag shared by the Logger7 calls in showForMode and showLoaded.
     */
    private static final String statTag = StringDecoder.decode("");

    /**
     * Starts at 0, which matches no branch below, so callbacks report nothing mode-specific and
     * onShown posts nothing until a mode is set.
     */
    private static byte mode = (byte) 0;

    /** 
     * 检查是否可以展示广告
     */
    public static boolean canShowForMode(byte adMode) {
        // The mode is stored before the early returns, so it changes even when the method returns
        // false without loading.
        mode = adMode;
        // Ad-free users short-circuit here, so no load is started; for example, isAdFree true
        // gives false with AdLoader4 untouched.
        boolean isAdFree = Constants.getInstance().isAdFree();
        if (isAdFree){
            return false;
        }
        // Loading only starts when the quick sync is due; otherwise the result is false and no
        // load is started.
        boolean canShow = SyncScheduler.isQuickSyncDue();
        if (!canShow){
            return false;
        }
        canShow = canShowDefault();
        return canShow;
    }

    public static boolean showForMode(byte adMode){
        AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
        // Unlike canShowForMode, this path skips the ad-free and sync checks.
        mode = adMode;
        if (mode==(byte)5){
            Logger7.info(statTag,StringDecoder.decode(""));
        }else if (mode==(byte)4){
            Logger7.info(statTag,StringDecoder.decode(""));
        }
        // The && short-circuits, so when AdConfig2 is disabled canShowDefault is never called and
        // no load starts.
        boolean canShow = AdConfig2.isEnabled() && canShowDefault();
        Set<String> sceneSet = new HashSet<>();
        sceneSet.add(StringDecoder.decode(""));
        sceneSet.add(StringDecoder.decode(""));
        sceneSet.add(StringDecoder.decode(""));
        if (sceneSet.isEmpty()){
            return false;
        }
        sceneSet.add(StringDecoder.decode(""));
        return canShow;
    }

    /** 加载默认广告位的广告 */
    public static boolean canShowDefault(){
        // Despite the name, this starts a load of the default placement and returns loadAd's
        // result.
        return loadAd(placement);
    }

    /** 在指定Activity中展示已加载的广告 */
    public static boolean canShowIn(Activity activity) {
        // Shows only an ad that is already loaded; it records the time in PreferenceStore6, not in
        // AdFrequency.
        return tryShow(placement,activity);
    }

    /** 在指定Activity中展示广告 */
    public static boolean showIn(Activity activity) {
        // Also requires AdConfig2 to be enabled, and updates AdFrequency's time and count on a
        // show.
        return showLoaded(placement,activity);
    }

    /**
     * 加载广告
     * 设置广告回调并开始加载广告
     */
    private static boolean loadAd(String placement) {
        AppLog2.debug(StringDecoder.decode(""),StringDecoder.decode(""));
        // The callback reads the static mode when each event arrives, not when it is registered,
        // so a later mode change alters which branch a pending load reports under.
        AdLoader4.getInstance().load(placement, new AdCallback2() {
            @Override
            public void onProgress(int loadResult) {
                // Progress is only logged for modes 5 and 4; other modes ignore it.
                if (mode==(byte)5){
                    Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+loadResult);
                }else if (mode==(byte)4){
                    Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+loadResult);
                }
            }

            @Override
            public void onResult(boolean bResult) {
                if (mode==(byte)5){
                    Logger7.info(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)4){
                    Logger7.info(StringDecoder.decode(""),StringDecoder.decode(""));
                }
            }

            @Override
            public void onFailed() {
                // Modes 1, 2, 4 and 5 send both an event and a stat; mode 3 sends only a stat. An
                // unset mode reports nothing.
                if (mode==(byte)1){
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)2){
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)3){
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)5){
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)4){
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }
            }

            @Override
            public void onClosed() {
                // Same mode split as onFailed; mode 1 sends its stat before the event, the other
                // modes send the event first.
                if (mode==(byte)1){
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)2){
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)3){
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)5){
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (mode==(byte)4){
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                }
            }

            @Override
            public void onShown() {
                // Only modes 5 and 4 broadcast the show on the default EventBus, so subscribers
                // hear nothing for the other modes.
                if (mode==(byte)5||mode==(byte)4){
                    EventBus.getDefault().post(new AdShownEvent());
                }
            }
        });
        AdLoader4.getInstance().load(placement);
        // A load-start event is reported only for modes 1 to 3; modes 4 and 5 report nothing here.
        if (mode==(byte)1){
            reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
        }else if (mode==(byte)2){
            reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
        }else if (mode==(byte)3){
            reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
        }
        Context appContext = BaseApplication.getAppContext();
        // Returns false only when a context exists but reports no package name; a null context
        // still returns true.
        if (appContext!=null&&appContext.getPackageName()==null){
            return false;
        }
        return true;
    }

    private static boolean tryShow(String placement, Activity activity) {
        AppLog2.info(StringDecoder.decode(""),StringDecoder.decode("")+System.currentTimeMillis());
        boolean canShow = true;
        // No load is triggered here; if the placement isn't loaded yet, the call just fails.
        if (AdLoader4.getInstance().isLoaded(placement)) {
            AdLoader4.getInstance().show(placement, activity);
            PreferenceStore6.getInstance().setUpdated(System.currentTimeMillis());
        } else {
            // A failed show sends two events for modes 1 to 3, and none for other modes.
            if (mode==(byte)1){
                reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
                reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
            }else if (mode==(byte)2){
                reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
                reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
            }else if (mode==(byte)3){
                reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
                reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
            }
            canShow = false;
        }
        AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
        return canShow;
    }

    private static boolean showLoaded(String placement,Activity activity){
        boolean canShow = true;
        // canShow only turns false in this block if the list build or logging throws; the list
        // always has three entries, so the zero check does not fire.
        try {
            List<String> permissions = new ArrayList<String>(6);
            permissions.add(StringDecoder.decode(""));
            permissions.add(StringDecoder.decode(""));
            permissions.add(StringDecoder.decode(""));
            int nPermissionCount = permissions.size();
            if (nPermissionCount==0){
                canShow = false;
            }
            for (int i=0;i<nPermissionCount;i++){
                AppLog2.infoDefault(""+permissions.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            canShow = false;
        }

        // 预处理失败时不再展示广告
        if (canShow){
            boolean isLoaded = AdLoader4.getInstance().isLoaded(placement);
            Logger7.info(statTag,StringDecoder.decode("")+isLoaded);
            // Both a loaded ad and an enabled AdConfig2 are needed; either one missing gives false
            // without a show.
            if (isLoaded&&AdConfig2.isEnabled()){
                AdLoader4.getInstance().show(placement,activity);
                // The time is stored before the count is incremented, so each show updates both.
                AdFrequency.getInstance().setLastTime(System.currentTimeMillis());
                AdFrequency.getInstance().incrementCount();
            }else {
                canShow = false;
            }
        }
        Context appContext = BaseApplication.getAppContext();
        // This check runs after any show above, so a null context returns false even when show was
        // already called.
        if (appContext==null){
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return canShow;
    }

    public static void reportEvent(String content,String authCode){
        // The first argument is false, and content and authCode pass through unchanged; only the
        // decoded constants set this apart from reportStat.
        EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""), StringDecoder.decode(""),content,StringDecoder.decode(""),authCode);
    }

    public static void reportStat(String content,String authCode){
        EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),content,StringDecoder.decode(""),authCode);
    }

}
