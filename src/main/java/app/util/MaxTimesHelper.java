/*
 * Enforces daily caps on ad impressions and clicks, stored in SettingsStore6 as counters plus
 * last-event timestamps, with the caps read from ConfigReader. The daily reset happens only inside
 * the two check methods, so a check must run before showAd or clickAd for counts to start again at
 * 0 on a new day. The record methods increment the counter and stamp the current time.
 */
package app.util;

import android.text.format.DateUtils;

public class MaxTimesHelper {

    //判断是否达到了最大展示次数
    public static boolean isShowMaxTimes(){
        long lastShowTime = SettingsStore6.INSTANCE.getInstance().getLong("ad_last_show_time",0);
        AdLog.logDebug("MaxTimesHelper","isShowMaxTimes  lastShowTime:"+lastShowTime);
        // A stored time of 0 means nothing was recorded yet, so the day check is skipped.
        if(lastShowTime!=0){
            //上次展示不在今天则重置计数
            if(!DateUtils.isToday(lastShowTime)){
                SettingsStore6.INSTANCE.getInstance().putInt("ad_show_times",0);
                AdLog.logDebug("MaxTimesHelper","isShowMaxTimes  new day");
            }
        }
        int showTimes = SettingsStore6.INSTANCE.getInstance().getInt("ad_show_times",0);
        // The fallback passed is 999 for when no cap is configured.
        int cloudShowMax = ConfigReader.INSTANCE.getInt("ad_show_max",999);
        AdLog.logDebug("MaxTimesHelper","isShowMaxTimes  showTimes:"+showTimes+"  cloudShowMax:"+cloudShowMax);
        // With a cap of 3, a count of 3 already returns true, blocking the fourth show.
        return showTimes>=cloudShowMax;

    }


    //判断是否达到了最大点击次数
    public static boolean isClickMaxTimes(){
        long lastClickTime = SettingsStore6.INSTANCE.getInstance().getLong("ad_last_click_time",0);
        AdLog.logDebug("MaxTimesHelper","isClickMaxTimes  lastClickTime:"+lastClickTime);
        // Same reset rule as for impressions, applied to the click counter.
        if(lastClickTime!=0){
            if(!DateUtils.isToday(lastClickTime)){
                SettingsStore6.INSTANCE.getInstance().putInt("ad_click_times",0);
                AdLog.logDebug("MaxTimesHelper","isClickMaxTimes  new day");
            }
        }
        int clickTimes = SettingsStore6.INSTANCE.getInstance().getInt("ad_click_times",0);
        int cloudClickMax = ConfigReader.INSTANCE.getInt("ad_click_max",999);
        AdLog.logDebug("MaxTimesHelper","isClickMaxTimes  clickTimes:"+clickTimes+"  cloudClickMax:"+cloudClickMax);
        return clickTimes >= cloudClickMax;
    }



    //记录展示
    public static void showAd(){
        int showTimes = SettingsStore6.INSTANCE.getInstance().getInt("ad_show_times",0);
        showTimes +=1;
        AdLog.logDebug("MaxTimesHelper","showAd  showTimes:"+showTimes);
        SettingsStore6.INSTANCE.getInstance().putInt("ad_show_times",showTimes);
        // This timestamp is what the next isShowMaxTimes compares against today.
        SettingsStore6.INSTANCE.getInstance().putLong("ad_last_show_time",System.currentTimeMillis());
    }

    //记录点击
    public static void clickAd(){
        int clickTimes = SettingsStore6.INSTANCE.getInstance().getInt("ad_click_times",0);
        clickTimes+=1;
        AdLog.logDebug("MaxTimesHelper","clickAd  clickTimes:"+clickTimes);
        SettingsStore6.INSTANCE.getInstance().putInt("ad_click_times",clickTimes);
        SettingsStore6.INSTANCE.getInstance().putLong("ad_last_click_time",System.currentTimeMillis());

    }


}
