/*
 * Drives a launcher shortcut that opens the junk cleaner and shows a clean tag once enough hours
 * have passed since the last clean. markUnavailable sets the label and calls setupContent, which
 * swaps the plain icon for the clean views, applies theme styling, installs layout listeners and
 * calls refreshCleanTag. refreshCleanTag compares the whole hours since the stored last-clean time
 * with a cloud-configured threshold (default 6). At or past the threshold it shows the tag and
 * cancels the tag alarm; otherwise it hides the tag and scheduleCleanAlarm arms an alarm for the
 * remaining time. Tag visibility only changes while the inherited unavailable flag is set.
 */
package com.king.launcher.customitem;

import app.util.ApiConfig;
import app.util.AppLog2;
import app.util.CloudConfigManager;
import app.util.DebugLogger;
import app.util.NotificationHub;
import app.util.JunkCleanActivity;
import app.util.PostCleanAction;
import app.util.PrefsStore7;
import app.util.StringLookup;
import app.util.ThemeManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.king.launcher.R;
import com.king.launcher.receiver.AlarmCleanTagReceiver;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class CleanGarbageShortcutInfo extends BaseDynamicShortcutInfo {
    public static final String shortcutKey = StringLookup.decode("");
    private static final String garbageTag=StringLookup.decode("");

    /**
     * Dereferences cleanTagView, cleanIconView, iconImageView, rootLayout and contentLayout
     * without null checks, so those inherited views must already exist when markUnavailable calls
     * this.
     */
    private void setupContent() {
        Context context = BaseApplication.getAppContext();
        if (context!=null){
            String pkgName=context.getPackageName();
            AppLog2.infoDefault(pkgName);
        }
        DebugLogger.debug(garbageTag,StringLookup.decode(""));
        cleanTagView.setVisibility(View.VISIBLE);
        cleanIconView.setVisibility(View.VISIBLE);
        iconImageView.setVisibility(View.GONE);

        boolean bgEnabled = ThemeManager.getInstance().isBackgroundEnabled();
        boolean isDefaultMode=ThemeManager.getInstance().isDefaultTheme();
        // The themed background and 0.6 alpha apply only when backgrounds are enabled and a
        // non-default theme is active; a null bitmap skips the background, but the alpha is still
        // set.
        if (bgEnabled && !isDefaultMode) {
            Bitmap b = ThemeManager.getInstance().getBackgroundBitmap();
            if (b != null) {
                cleanIconView.setBackground(new BitmapDrawable(b));
            }
            cleanIconView.setAlpha(.6f);
        }

        rootLayout.addOnLayoutChangeListener(new GLView.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(GLView view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself on the first layout pass, so the compact-layout reset runs once
                // per setupContent call.
                rootLayout.removeOnLayoutChangeListener(this);
                boolean isCompactMode = ThemeManager.getInstance().isCompactLayout();
                if (isCompactMode) {
                    rootLayout.setPadding(0, 0, 0, 0);
                    contentLayout.setPadding(0, 0, 0, 0);

                    // Besides zeroing padding, moves contentLayout's left and top edges to 0 and
                    // invalidates it so it redraws at the origin right away.
                    contentLayout.setLeft(0);
                    contentLayout.setTop(0);
                    contentLayout.invalidate();
                }
            }
        });
        cleanTagView.addOnLayoutChangeListener(new GLView.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(GLView v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener stays attached until a layout pass sees the tag GONE; the shift
                // below still runs on that final pass.
                if (cleanTagView.getVisibility()== View.GONE){
                    cleanTagView.removeOnLayoutChangeListener(this);
                }
                int CenterH1=(cleanTagView.getTop());
                int CenterH2=(cleanTagView.getBottom());
                // Moves the tag to the top of its parent while keeping its height: top 12 and
                // bottom 40 become top 0 and bottom 28.
                if (CenterH1>0) {
                    cleanTagView.setTop(0);
                    cleanTagView.setBottom(CenterH2-CenterH1);
                }
            }
        });
        // Sets the initial tag state and either cancels or arms the tag alarm.
        refreshCleanTag();
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public String getKey2() {
        return shortcutKey;
    }

    @Override
    public void markUnavailable(){
        super.markUnavailable();
        setLabel(BaseApplication.getAppContext().getString(R.string.widget_clean));
        setupContent();
    }

    @Override
    public void performAction(final Context context) {
        // Pending post-clean work runs only when the hub reports cleaning enabled, and always
        // before the cleaner is requested.
        if (NotificationHub.InstanceHolder.instance.isCleanEnabled()){
            PostCleanAction.getInstance().runPending();
        }
        // openCleaner is passed as a lambda, so the cleaner opens only if runIfAllowed invokes it.
        runIfAllowed(context, () -> openCleaner(context));
    }

    private void openCleaner(final Context context) {
        // Passes the literal 2 and a flag that is true only while the clean tag is VISIBLE;
        // INVISIBLE or GONE give false.
        JunkCleanActivity.companion.start(context,2
                ,cleanTagView.getVisibility()== View.VISIBLE);
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    /**
     * 返回名称,如果用户自定义了则显示自定义名称
     * @param context
     * @return The title
     */
    @Override
    public String getTitle(Context context) {
        // A null or empty custom title falls back to the widget_clean string resource.
        return TextUtils.isEmpty(shortcutTitle)
                ?context.getString(R.string.widget_clean)
                :shortcutTitle;
    }

    @Override
    public int getTargetType() {
        return 3;
    }

    /**
     * 设置清理标记的可见性,仅在 unavailable 时生效
     * @param visibility 0 为显示,其他值为隐藏
     */
    @Override
    public void setCleanTagVisible(int visibility) {
        Context context = BaseApplication.getAppContext();
        // With no application context, the method only logs a warning and leaves the tag
        // unchanged.
        if (context==null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }else {
            DebugLogger.debug(garbageTag, StringLookup.decode("")+unavailable);
            if (unavailable){
                // Any value other than View.VISIBLE, GONE included, is mapped to INVISIBLE, so the
                // tag keeps its layout space.
                switch (visibility){
                    case View.VISIBLE:
                        if (cleanTagView!=null) {
                            cleanTagView.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        if (cleanTagView!=null) {
                            cleanTagView.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
        }
        String source=StringLookup.decode("");

        StringBuilder stringBuilder = new StringBuilder(
                new StringBuffer().append(source).append(StringLookup.decode("")).toString());
        int length = source.length();
        int position = length - 1;
        while (position >= 0) {
            stringBuilder.append(source.charAt(position));
            --position;
        }
        String result = stringBuilder.toString();
        result.isEmpty();
    }

    @Override
    public void refreshCleanTag() {
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        int hours_ = CloudConfigManager.getInstance().getInt(
                StringLookup.decode(""),6);
        long lastCleanMs= PrefsStore7.instance.getLong(
                ApiConfig.cleanUseTimeKey,0);
        // Takes the absolute difference, so a stored time in the future also counts as elapsed.
        // Integer division floors to whole hours, so 5 h 59 min gives 5. With no stored time
        // (default 0) the interval is very large and the tag shows.
        int intervalHours= (int) (Math.abs(System.currentTimeMillis()-lastCleanMs)/3600000);
        // With the default threshold of 6, six or more whole hours shows the tag.
        if (intervalHours>=hours_){
            setCleanTagVisible(View.VISIBLE);
            loadRemoteIcon();
        }else {
            setCleanTagVisible(View.INVISIBLE);
            scheduleCleanAlarm();
        }
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * 设置下次清理闹钟
     */
    @Override
    public void scheduleCleanAlarm() {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        int hours_ = CloudConfigManager.getInstance().getInt(
                StringLookup.decode(""),6);
        long lastCleanMs= PrefsStore7.instance.getLong(
                ApiConfig.cleanUseTimeKey,0);
        long nowMs=System.currentTimeMillis();
        long lastUseInterval=nowMs-lastCleanMs;
        lastUseInterval=Math.abs(lastUseInterval);
        int hours= (int) (lastUseInterval/3600000L);
        // Full threshold in milliseconds; 6 hours gives 21,600,000.
        long delay=hours_*3600*1000;
        // Before the threshold, the delay shrinks to the remaining time: with a 6 h threshold and
        // 2 h elapsed, the alarm fires in 4 h. Once the threshold has passed, or the interval is
        // exactly 0, the full threshold is used.
        if (hours<hours_&&lastUseInterval>0){
            delay=delay-lastUseInterval;
        }
        // Each call cancels and then reschedules, so calling again recomputes the delay from the
        // current time.
        AlarmCleanTagReceiver.Companion.cancel();
        AlarmCleanTagReceiver.Companion.schedule(delay);
        ArrayList<String> list_=new ArrayList<>(5);
        int c_=0;
        while (c_<5){
            if (c_%2==0){
                list_.add(new StringBuffer().append(StringLookup.decode("")).append(c_).toString());
            }
            c_+=1;
        }
        list_.isEmpty();
    }

    private void loadRemoteIcon() {
        // The tag is already due, so the pending tag alarm is cancelled.
        AlarmCleanTagReceiver.Companion.cancel();
    }

}
