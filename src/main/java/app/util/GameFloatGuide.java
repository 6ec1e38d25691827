/*
 * Shows a floating game-promotion card for the launcher's guide framework and supplies its
 * schedule, all read from the cached GAME_FLOAT scene config with clamped fallbacks. showGuideAt
 * rotates through a configured key list using a page counter kept in AppSettings. pickDataBean
 * matches a key to a scene entry and stores it in currentData. loadCoverRunnable then downloads
 * that entry's cover and hands control back through handleTrigger or finishGuide. prepareContent
 * sizes the inflated layout from the screen width and posts updateViewRunnable to fill in text and
 * image from the same currentData, so showGuideAt must run first. Clicks dismiss the card and open
 * the entry or the settings screens, and refreshSchedule releases views, listeners, queued
 * runnables and Glide caches.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.king.launcher.AbsGuideController;
import com.king.launcher.AbsGuideController.GuideCallback;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.game.cache.RecentGameCacheManager;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.internal_push.entity.InternalDataBean.DatasBean;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Guide controller whose getters feed the inherited scheduling (window, interval, count, timeout,
 * priority) and whose view fields are shared between prepareContent, the two runnables and the
 * click handlers.
 */
public class GameFloatGuide extends AbsGuideController implements OnClickListener {

    /**
     * Passed to ItemOpener as the source tag when a tapped entry is opened.
     */
    public static final String sourceTag = StringDecoder.decode("");

    /**
     * Key picked from the rotating list by the latest showGuideAt call.
     */
    private String currentKey = StringDecoder.decode("");

    private ImageView iconImage;
    private ImageView bgImage;
    private ImageView guideImage;
    private TextView contentText;
    private ImageView settingButton;
    private ImageView closeButton;
    /**
     * positionType saved by showGuideAt so the cover-download callbacks can pass it to
     * handleTrigger or finishGuide later.
     */
    private int position;
    /**
     * Entry chosen by pickDataBean; it stays null until a showGuideAt call succeeds. Both
     * runnables, the click handler and the exposure report read it.
     */
    private DatasBean currentData;
    /**
     * Read once when the instance is built, so the getters below see that snapshot; pickDataBean
     * re-reads the scene cache on every call.
     */
    private InternalDataBean config = SceneCache.getInstance().getScene(SceneConfig.GAME_FLOAT);

    /**
     * Background height as a fraction of its width, guide image width as a fraction of the
     * background width, and guide image height as a fraction of its own width.
     */
    private static final float ratioBg = 0.3157f;
    private static final float ratioAd = 0.5885f;
    private static final float ratio = 0.2912f;

    /**
     * Content text width as a fraction of the guide image width; with a 617 px image it gives
     * (int)(555.3) = 555 px.
     */
    private static final float ratioContext = 0.9f;

    /**
     * Margins as fractions of the background size: left and right values scale with its width, top
     * and bottom values with its height.
     */
    private static final float ratioMarginLeft = 0.2057f;
    private static final float ratioMarginTop = 0.109f;
    private static final float ratioMarginRightClose = 0.11f;
    private static final float ratioMarginTopClose = 0.1181f;
    private static final float ratioMarginRightCloseWin = 0.023f;

    private static final float ratioMarginRightSetting = 0.1242f;
    private static final float ratioMarginTopSetting = 0.0723f;

    private static final float ratioMarginRightMask = 0.0214f;
    private static final float ratioBottomMask = 0.1045f;

    /**
     * Returned by getPreferenceKey and used as the fallback begin-time spec.
     */
    private static final String guideIdKey = StringDecoder.decode("");
    /**
     * Returned by getDefaultTimeSpec and used as the fallback end-time spec.
     */
    private static final String fallbackGuideId = StringDecoder.decode("");

    public GameFloatGuide() {
        super(StringDecoder.decode(""));
        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns the scene entry for currentKey, or null. It also sets availableDatas when any
     * non-blank key in availableKeys equals some entry id. With no such match it returns null.
     * When keys match but currentKey has no entry, it advances the stored page count and recurses
     * with the key at count % length. Example: keys [a,b,c], count 1, key b missing: count becomes
     * 2 and c is tried. Each retry moves one index forward, so with an unchanged list a matching
     * key is reached within keys.length steps.
     */
    private DatasBean pickDataBean(String currentKey, String[] availableKeys) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        List<DatasBean> datas = SceneCache.getInstance().getScene(SceneConfig.GAME_FLOAT).getDatas();
        DatasBean currentData = null;
        boolean availableDatas = false;

        // Logs the entry count, using 0 when the list is null.
        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + (datas != null ? datas.size() : 0));

        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // The loop never breaks, so with duplicate ids the last matching entry wins.
                if (TextUtils.equals(currentKey, datas.get(i).getId())) {
                    currentData = datas.get(i);
                }
                // 本地活跃 ID 在接口返回 ID 中有匹配的
                if (!availableDatas) {
                    for (String key : availableKeys) {
                        // Blank (" ") and empty keys never count as available; a " " key is a skip
                        // slot that showGuideAt handles itself.
                        if (!key.equals(" ") && !key.equals("")) {
                            try {
                                if (datas.get(i) != null && !TextUtils.isEmpty(datas.get(i).getId()) && datas.get(i).getId().equals(key)) {
                                    availableDatas = true;
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            }
        }

        // A direct hit on currentKey is discarded when no configured key matches any entry id.
        if (!availableDatas) {
            currentData = null;
        } else {
            if (currentData == null) {
                // the current key has no data: move on to the next key and try again
                AppSettings.getInstance().setPageCount(AppSettings.getInstance().getPageCount() + 1);
                int count = AppSettings.getInstance().getPageCount();
                if (availableKeys != null && availableKeys.length > 0) {
                    // Modulo wraps the index: count 4 with 3 keys selects index 1.
                    int oldIndex = count % availableKeys.length;
                    if (oldIndex < availableKeys.length && oldIndex >= 0) {
                        String key = availableKeys[oldIndex];
                        currentData = pickDataBean(key, availableKeys);
                    }
                }
            }
        }
        int counter = 0;
        for (int i = 0; i <= 7; i++) {
            if (counter / 2 == 0) {
                counter -= 1;
            } else {
                counter += 1;
            }
        }
        return currentData;
    }

    @Override
    public int getIntervalMinutes() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int intervalMinutes = 20;
        if (config != null) {
            String coolingtime = config.getCoolingtime();
            int configMinutes = coolingtime != null ? Integer.valueOf(coolingtime) : 20;

            if (configMinutes < 0) ;
            else {
                TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + configMinutes);
                intervalMinutes = configMinutes;
            }
        }
        ArrayList<String> listSearchHistory = new ArrayList<String>(5);

        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                listSearchHistory.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (listSearchHistory.isEmpty()) {
            return (0);
        }
        return (intervalMinutes);
    }

    @Override
    public long getBeginTimeMillis() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        String beginTime = getPreferenceKey();

        if (config != null && config.getShowTimePolicy() != null && config.getShowTimePolicy().size() > 0 && config.getShowTimePolicy().get(0) != null) {

            beginTime = config.getShowTimePolicy().get(0).getStartTime();
            if (TextUtils.isEmpty(beginTime)) {
                beginTime = getPreferenceKey();
            }
        }
        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + beginTime);

        String startTime = beginTime;
        String separator = StringDecoder.decode("");
        String[] pSTime = startTime.trim().split(separator);
        // The spec must split into exactly two digit-only parts. Otherwise, for example with three
        // parts or a letter in a part, the fallback spec replaces it unchecked.
        if (pSTime.length != 2 || !TextUtils.isDigitsOnly(pSTime[0]) || !TextUtils.isDigitsOnly(pSTime[1]) || Integer.valueOf(pSTime[0]) < 0 || Integer.valueOf(pSTime[1]) < 0) {
            startTime = getPreferenceKey();
        }

        // Seconds and milliseconds are zeroed so the computed time lands on a whole minute.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long ts = TimeUtils.applyTimeToCalendar(cal, startTime);
        HashSet<String> touchables = new HashSet<String>(1);
        touchables.add(StringDecoder.decode(""));
        touchables.add(StringDecoder.decode(""));
        if (touchables.isEmpty()) return (0);
        touchables.add(StringDecoder.decode(""));

        return ts;
    }

    @Override
    public long getEndTimeMillis() {
        long ts = 0;
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) ;
        else {
            String endTime = getDefaultTimeSpec();

            if (config != null && config.getShowTimePolicy() != null && config.getShowTimePolicy().size() > 0 && config.getShowTimePolicy().get(0) != null) {

                endTime = config.getShowTimePolicy().get(0).getEndTime();
                if (TextUtils.isEmpty(endTime)) {
                    endTime = getDefaultTimeSpec();
                }

            }
            TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + endTime);
            String startTime = endTime;
            String separator = StringDecoder.decode("");
            String[] pSTime = startTime.trim().split(separator);
            // Same two-part digit check as for the begin time; a failing spec is swapped for the
            // default spec without being checked again.
            if (pSTime.length != 2 || !TextUtils.isDigitsOnly(pSTime[0]) || !TextUtils.isDigitsOnly(pSTime[1]) || Integer.valueOf(pSTime[0]) < 0 || Integer.valueOf(pSTime[1]) < 0) {
                startTime = getDefaultTimeSpec();
            }
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            ts = TimeUtils.applyTimeToCalendar(cal, startTime);

        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return (ts);
    }

    @Override
    public int getDisplayCount() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        int dc = 0;
        if (config != null) {

            dc = config.getConfigIntValue(StringDecoder.decode(""), 0);
        }
        dc = (dc >= 0 && dc <= 2) ? dc : 0;
        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + dc);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return (dc);
    }

    @Override
    public int getTimeoutMillis() {
        int timeoutMillis = 0;
        if (BaseApplication.getAppContext() != null) {
            int timeout = 10;
            if (config != null) {
                timeout = config.getConfigIntValue(StringDecoder.decode(""), 10);
            }
            timeout = timeout >= 0 ? timeout : 10;
            TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + timeout);
            timeoutMillis = timeout * 1000;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return (timeoutMillis);
    }

    private String registerDismissReceiver() {
        // Below API 16 it returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        // Returns the configured key-list string that showGuideAt splits into rotation keys. The
        // default is used when the config is null or the value is empty.
        String arrTouchableInfo = StringDecoder.decode("");
        if (config != null) {
            arrTouchableInfo = config.getConfigStringValue(StringDecoder.decode(""), StringDecoder.decode(""));
            arrTouchableInfo = TextUtils.isEmpty(arrTouchableInfo) ? StringDecoder.decode("") : arrTouchableInfo;
        }
        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + arrTouchableInfo);

        int counter = 0;
        for (int i = 0; i <= 2; i++) {
            if (counter / 2 == 0) {
                counter -= 1;
            } else {
                counter += 1;
            }
        }
        return arrTouchableInfo;
    }

    /**
     * Returns the page policy, defaulting to 1 with negatives replaced by 1. It is 0 only when an
     * app context with a null package name exists. In showGuideAt a non-zero policy stops the
     * rotation after the last key instead of wrapping.
     */
    private int unregisterDismissReceiver() {
        Context context = BaseApplication.getAppContext();
        int un = 0;
        if (context == null || context.getPackageName() != null) {
            un = 1;
            if (config != null) {
                un = config.getConfigIntValue(StringDecoder.decode(""), 1);
            }
            un = un < 0 ? 1 : un;
            TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + un);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return un;
    }

    @Override
    public int getPriority() {
        Context context = BaseApplication.getAppContext();
        int priority = 0;
        if (context == null || context.getPackageName() != null) {
            if (config != null) {
                priority = config.getConfigIntValue(StringDecoder.decode(""), 0);
            }
            priority = (priority >= 0 && priority <= 2) ? priority : 0;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return (priority);
    }

    private int registerShowReceiver() {
        // Reads the page limit, defaulting to 1 with negatives replaced by 1. When the stored
        // limit is lower than this value, showGuideAt resets the page counter.
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int currentPageLimit = 1;
        if (config != null) {
            currentPageLimit = config.getConfigIntValue(StringDecoder.decode(""), 1);
        }
        currentPageLimit = currentPageLimit < 0 ? 1 : currentPageLimit;
        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + currentPageLimit);
        String arrTouchableInfo = StringDecoder.decode("");
        int length = arrTouchableInfo.length();
        StringBuilder info = new StringBuilder(new StringBuffer().append(arrTouchableInfo).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            info.append(arrTouchableInfo.charAt(i));
        }
        arrTouchableInfo = info.toString();
        if (arrTouchableInfo.isEmpty()) {
            return (0);
        }
        return (currentPageLimit);
    }

    @Override
    public void prepareContent(Context context) {

        if (BaseApplication.getAppContext() == null) {

            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (context != null) {

            if (guideView == null) {

                guideView = LayoutInflater.from(context).inflate(R.layout.game_float_guide, null);
            }

            if (guideView != null) {
                bgImage = guideView.findViewById(R.id.iv_game_float_guide_bg);
                // Example: a 1080 px screen at density 3 gives 1080 - 15*2 = 1050 px of width, and
                // a background height of (int)(0.3157*1050) = 331 px.
                int width = DisplayUtils.getRealWidthPixels(context) - DisplayUtils.dpToPx(context, 5.0f) * 2;
                int height = (int) (ratioBg * (float) width);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.leftMargin = DisplayUtils.dpToPx(context, 5.0f);
                bgImage.setLayoutParams(params);

                guideImage = guideView.findViewById(R.id.iv_game_float_guide);
                // With a 1050 px width the guide image is (int)(0.5885*1050) = 617 px wide and
                // (int)(0.2912*617) = 179 px high.
                int widthIconView = (int) (ratioAd * (float) width);
                int heightIconView = (int) (ratio * (float) (widthIconView));
                RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(widthIconView, heightIconView);
                paramsIcon.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_game_float_guide_bg);
                // The icon is offset from the background's left edge: with 1050x331 that is 215 px
                // left and 36 px down.
                int iconMarginLeft = (int) (ratioMarginLeft * (float) width);
                paramsIcon.leftMargin = iconMarginLeft;
                int iconMarginTop = (int) (ratioMarginTop * (float) height);
                paramsIcon.topMargin = iconMarginTop;
                guideImage.setLayoutParams(paramsIcon);
                guideImage.setOnClickListener(this);


                // The play button has a fixed dp size and is pinned to the background's
                // bottom-right corner by width- and height-based margins.
                TextView iconButton = guideView.findViewById(R.id.tv_game_float_play);
                int widthIconButton = DisplayUtils.dpToPx(context, 65.5f);
                int heightIconButton = DisplayUtils.dpToPx(context, 27.0f);
                RelativeLayout.LayoutParams paramsIconButton = new RelativeLayout.LayoutParams(widthIconButton, heightIconButton);
                paramsIconButton.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_game_float_guide_bg);
                paramsIconButton.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_game_float_guide_bg);
                int iconMaginRightMask = (int) (ratioMarginRightMask * (float) width);
                paramsIconButton.rightMargin = iconMaginRightMask;
                int iconMaginBottomMask = (int) (ratioBottomMask * (float) height);
                paramsIconButton.bottomMargin = iconMaginBottomMask;
                iconButton.setLayoutParams(paramsIconButton);

                contentText = guideView.findViewById(R.id.tv_game_float_content);
                // The text shares the icon's left margin and reuses the icon's top margin as its
                // bottom margin, so it sits inside the lower-left of the card.
                RelativeLayout.LayoutParams paramsContentText = new RelativeLayout.LayoutParams((int) (widthIconView * ratioContext), ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsContentText.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_game_float_guide_bg);
                paramsContentText.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_game_float_guide_bg);
                paramsContentText.leftMargin = iconMarginLeft;
                paramsContentText.bottomMargin = iconMarginTop;
                contentText.setLayoutParams(paramsContentText);
                contentText.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode("")));

                // Priority is checked only after all layout work. For 0 the view is dropped, so
                // the next call inflates it again and no update is posted.
                int currentPriority = getPriority();
                if (currentPriority == 0) {
                    guideView = null;
                } else {
                    if (currentPriority == 1) {
                        closeButton = guideView.findViewById(com.king.theme.R.id.iv_close);

                        RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsClose.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_game_float_guide_bg);
                        int closeMarginRight = (int) (ratioMarginRightClose * (float) width);
                        paramsClose.leftMargin = closeMarginRight;
                        int closeMarginTop = (int) (ratioMarginTopClose * (float) height);
                        paramsClose.topMargin = closeMarginTop;
                        closeButton.setLayoutParams(paramsClose);
                        // The close image depends on the inherited positionType: 2 selects the
                        // down variant and any other value the up variant.
                        closeButton.setImageResource(this.positionType == 2 ? R.drawable.eye_guide_down_bg : R.drawable.eye_guide_up_bt);
                        closeButton.setOnClickListener(this);
                    } else if (currentPriority == 2) {
                        closeButton = guideView.findViewById(com.king.theme.R.id.iv_close);

                        RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsClose.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_game_float_guide_bg);
                        // For a 1050 px width this is (int)(0.023*1050) = 24 px, used for both the
                        // top and the right margin.
                        int closeMarginRight = (int) (ratioMarginRightCloseWin * (float) width);
                        paramsClose.topMargin = closeMarginRight;
                        paramsClose.rightMargin = closeMarginRight;
                        closeButton.setLayoutParams(paramsClose);
                        closeButton.setImageResource(R.drawable.game_guide_close);
                        closeButton.setOnClickListener(this);

                        settingButton = guideView.findViewById(R.id.iv_game_guide_setting);

                        RelativeLayout.LayoutParams paramsSetting = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsSetting.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_game_float_guide_bg);
                        int settingMarginRight = (int) (ratioMarginRightSetting * (float) width);
                        paramsSetting.leftMargin = settingMarginRight;
                        int settingMarginTop = (int) (ratioMarginTopSetting * (float) height);
                        paramsSetting.topMargin = settingMarginTop;
                        settingButton.setLayoutParams(paramsSetting);
                        settingButton.setVisibility(View.VISIBLE);
                        settingButton.setOnClickListener(this);
                    }
                    // Text and cover are filled in on queue 0 from currentData, which showGuideAt
                    // must already have set.
                    ThreadManager.post(0, updateViewRunnable);
                    // Taps on the card outside its child views reach onClick's default branch.
                    guideView.setOnClickListener(this);
                }
            }
        }
        HashSet<String> touchables = new HashSet<String>();
        touchables.add(StringDecoder.decode(""));
        touchables.add(StringDecoder.decode(""));
        touchables.add(StringDecoder.decode(""));
        if (touchables.isEmpty()) return;
        touchables.add(StringDecoder.decode(""));
    }

    @Override
    public String getPreferenceKey() {
        return guideIdKey;
    }

    @Override
    public String getDefaultTimeSpec() {
        return fallbackGuideId;
    }

    @Override
    public boolean isInShowPeriod() {
        boolean inPeriod = false;
        try {
            ArrayList<String> listSearchHistory = new ArrayList<String>(8);
            listSearchHistory.add(new StringBuffer().append(StringDecoder.decode("")).toString());
            listSearchHistory.add(new StringBuffer().append(StringDecoder.decode("")).toString());
            listSearchHistory.add(new StringBuffer().append(StringDecoder.decode("")).toString());
            int size = listSearchHistory.size();
            if (size == 0) return false;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(listSearchHistory.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (config == null) {
            TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (AppConfig.getInstance().isBlocked()) {
            TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (!Compatibility.isSupportedApi()) {
            TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {

            Integer priority = getPriority();

            if (priority == null || priority == 0) {
                inPeriod = false;
                TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                inPeriod = true;
            }
        }
        ArrayList<String> listSearchHistory = new ArrayList<String>(5);

        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                listSearchHistory.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (listSearchHistory.isEmpty()) {
            return (false);
        }
        return inPeriod;
    }

    @Override
    public void showGuideAt(int positionType, long currentTime, final GuideCallback guideCallback) {
        // Seven candidate descriptions; one of them is picked at random for the chosen entry.
        int[] strs = {R.string.game_guide_desc, R.string.game_guide_desc_1, R.string.game_guide_desc_2, R.string.game_guide_desc_3, R.string.game_guide_desc_4, R.string.game_guide_desc_5, R.string.game_guide_desc_6};
        String[] availableKeys = registerDismissReceiver().split(StringDecoder.decode(""));
        int pagePolicy = unregisterDismissReceiver();
        int moduleDataPageLimit = registerShowReceiver();
        // A raised page limit starts a new cycle: the counter goes back to 0, the new limit is
        // stored and a stored timestamp is reset to 0.
        if (AppSettings.getInstance().getPageLimit() < moduleDataPageLimit) {
            AppSettings.getInstance().setPageCount(0);
            AppSettings.getInstance().setPageLimit(moduleDataPageLimit);
            AppSettings.getInstance().setTimestampFor(0, StringDecoder.decode(""));
        }
        // With a non-zero policy the rotation stops once the counter passes the last index (3 keys
        // and count 3 fail). With policy 0 the modulo below wraps it instead.
        if (pagePolicy != 0 && AppSettings.getInstance().getPageCount() > availableKeys.length - 1) {
            if (guideCallback != null)
                guideCallback.onFailure(StringDecoder.decode(""), 0, null);
        } else {
            int oldIndex = AppSettings.getInstance().getPageCount();
            if (availableKeys == null || availableKeys.length <= 0) {
                oldIndex = 0;
            } else {
                // Example: count 7 with 3 keys gives index 1.
                oldIndex = oldIndex % availableKeys.length;
            }

            if (oldIndex < availableKeys.length && oldIndex >= 0) {
                this.currentKey = availableKeys[oldIndex];
                if (StringUtils.isEmpty(currentKey)) {
                    if (guideCallback != null) {
                        guideCallback.onFailure(StringDecoder.decode(""), 0, null);
                    }
                } else if (" ".equals(currentKey)) {
                    // a blank key skips this round
                    AppSettings.getInstance().setPageCount(AppSettings.getInstance().getPageCount() + 1);
                    // The skip is recorded with the current time as well as by advancing the
                    // counter.
                    AppSettings.getInstance().setTimestampFor(currentTime, StringDecoder.decode(""));

                    if (guideCallback != null) {
                        guideCallback.onFailure(StringDecoder.decode(""), 0, null);
                    }
                } else {
                    if (currentKey != null) {

                        // pickDataBean may itself advance the page counter to reach a key that has
                        // data.
                        currentData = pickDataBean(currentKey, availableKeys);
                        if (currentData == null) {
                            if (guideCallback != null)
                                guideCallback.onFailure(StringDecoder.decode(""), 0, null);
                        } else {
                            // Math.random()*7 lies in [0,7), so the cast yields an index from 0 to
                            // 6. The description is written into the shared bean that
                            // updateViewRunnable later displays.
                            currentData.setDesc(LauncherCore.getInstance().getContext().getResources().getString(strs[(int) (Math.random() * 7.0)]));
                            // position is saved before posting because the download callbacks read
                            // it.
                            position = positionType;
                            ThreadManager.post(0, loadCoverRunnable);
                        }
                    } else {
                        position = positionType;
                        ThreadManager.post(0, loadCoverRunnable);
                    }
                }
            } else if (guideCallback != null) {
                guideCallback.onFailure(StringDecoder.decode(""), 0, null);
            }
        }

        String message = StringDecoder.decode("");

        if (TextUtils.isEmpty(message)) {
            if (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            }
        }
    }

    @Override
    public void refreshSchedule() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (guideImage != null) {
                guideImage.setOnClickListener(null);
            }
            if (guideView != null) {
                guideView.setOnClickListener(null);
            }
            if (settingButton != null) {
                settingButton.setOnClickListener(null);
            }
            if (closeButton != null) {
                closeButton.setOnClickListener(null);
            }
            settingButton = null;
            closeButton = null;
            if (updateViewRunnable != null) {
                ThreadManager.removeCallbacks(0, updateViewRunnable);
            }
            if (loadCoverRunnable != null) {
                ThreadManager.removeCallbacks(0, loadCoverRunnable);
            }
            if (guideImage != null) {
                Glide.with(guideImage.getContext()).clear(guideImage);
                Glide.get(guideImage.getContext()).clearMemory();
                // Glide requires clearDiskCache off the main thread, so it runs on queue 6.
                // guideImage is nulled inside that task because the task needs its context.
                ThreadManager.post(6, new Runnable() {
                    @Override
                    public void run() {
                        if (guideImage != null) {
                            Glide.get(guideImage.getContext()).clearDiskCache();
                            guideImage = null;
                        }
                    }
                });
            }
            ImageLoader.getInstance(LauncherApplication.getInstance()).cancelAll();
            bgImage = null;
            contentText = null;
            iconImage = null;
            guideView = null;
        }
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter -= 1;
            } else {
                counter += 1;
            }
        }
    }

    /**
     * Shows the entry description if it is not empty, then loads the first cover URL. URLs without
     * a certain suffix go straight to ImageLoader.display. URLs with it are decoded by Glide from
     * ImageLoader's cached file, and the file is downloaded first when it is not cached yet.
     */
    private Runnable updateViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (contentText != null && currentData != null) {
                if (!TextUtils.isEmpty(currentData.getDesc())) {
                    contentText.setText(currentData.getDesc());
                }
            }
            final String coverurl = currentData.getCoverurl().get(0);
            if (guideImage != null && currentData != null && !TextUtils.isEmpty(coverurl)) {

                if (!coverurl.endsWith(StringDecoder.decode(""))) {
                    ImageLoader.getInstance(LauncherApplication.getInstance()).display(guideImage, coverurl);
                } else {
                    File coverFile = ImageLoader.getInstance(LauncherApplication.getInstance()).getCachedFile(coverurl);

                    if (coverFile != null && coverFile.exists()) {
                        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
                        LoadOptions options = new LoadOptions();
                        // The DATA strategy makes Glide cache only the source file, not
                        // transformed results.
                        options.setCacheStrategy(CacheStrategy.DATA);

                        Glide.with(LauncherApplication.getInstance())
                                .asBitmap()
                                .load(coverFile)
                                .apply(options)
                                .into(guideImage);

                    } else {
                        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
                        ImageLoader.getInstance(LauncherApplication.getInstance()).download(coverurl, Long.MAX_VALUE, new ImageLoader.Callback() {
                            @Override
                            public void onSuccess(long l) {
                                // The cached file is looked up again after the download, and the
                                // image is loaded only if the file now exists.
                                File coverFile = ImageLoader.getInstance(LauncherApplication.getInstance()).getCachedFile(coverurl);
                                if (coverFile != null && coverFile.exists()) {
                                    LoadOptions options = new LoadOptions();
                                    options.setCacheStrategy(CacheStrategy.DATA);
                                    Glide.with(LauncherApplication.getInstance())
                                            .asBitmap()
                                            .load(coverFile)
                                            .apply(options)
                                            .into(guideImage);

                                }

                                TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + l);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + throwable);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Downloads the first cover URL before the card is shown. Success calls handleTrigger and
     * failure calls finishGuide, both with the saved position. With an empty URL neither is
     * called.
     */
    private Runnable loadCoverRunnable = new Runnable() {
        @Override
        public void run() {
            final String coverurl = currentData.getCoverurl().get(0);
            if (currentData != null && !TextUtils.isEmpty(coverurl)) {
                ImageLoader.getInstance(LauncherApplication.getInstance()).download(coverurl, Long.MAX_VALUE, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(long l) {
                        handleTrigger(position);
                        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + l);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        finishGuide(position);
                        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode("") + throwable);
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View view) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode(""))
                .append(System.currentTimeMillis()).toString());
        switch (view.getId()) {
            case R.id.iv_game_float_guide:
                handleGuideClick(view, 6);
                break;
            case R.id.iv_game_guide_setting:
                jumpToActivities(view, 7);
                break;
            case com.king.theme.R.id.iv_close:
                dismiss(2);
                break;
            default:
                handleGuideClick(view, 1);
                break;
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Dismisses first and removes both queued runnables so they no longer update the dismissed
     * view. It then starts the settings activity with an extra and, after it, the notice activity.
     */
    private void jumpToActivities(View view, int clickPosition) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        dismiss(clickPosition);
        ThreadManager.removeCallbacks(0, this.updateViewRunnable);
        ThreadManager.removeCallbacks(0, this.loadCoverRunnable);

        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent settingIntent = new Intent(view.getContext(), SubSettingActivity.class);
        settingIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        view.getContext().startActivity(settingIntent);
        Intent intent = new Intent(view.getContext(), FloatingNoticeActivity.class);
        view.getContext().startActivity(intent);

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Dismisses and removes the queued runnables, then opens the entry only when currentData and
     * its jump URL exist. Entries of type 3 or 4 are first saved to the recent-games cache.
     */
    private void handleGuideClick(View view, int clickPosition) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        dismiss(clickPosition);
        ThreadManager.removeCallbacks(0, this.updateViewRunnable);
        ThreadManager.removeCallbacks(0, this.loadCoverRunnable);

        TrackLog.track(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean blocked = AppConfig.getInstance().isBlocked();

        if (currentData != null && currentData.getJumpurl() != null) {
            if (currentData.getType() == 4 || currentData.getType() == 3)
                RecentGameCacheManager.getInstance().saveBean(RecentGameConverter.toRecentGameBean(currentData));
            ItemOpener.handleBeanWithFlag(currentData, sourceTag, blocked, true);
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public boolean addGuideView(int caller, long delayMillis, String assetId) {
        boolean result = super.addGuideView(caller, delayMillis, assetId);
        ExposureReporter.getInstance().report(currentData, ExposureReporter.StatEvent.EXPOSURE, null);
        return result;
    }

    @Override
    public boolean isGuideEnabled() {
        return false;
    }

    @Override
    public int getGuideType() {
        return 1;
    }
}
