/*
 * Shows a home-screen clock with the time, a month/day line, the weekday and an optional AM/PM
 * label, coloured and shadowed from the shared WallpaperUtils2 state. setupViews must run first:
 * it builds the formatters, finds the child views, styles them, renders once and creates the
 * time-change receiver. While the view is attached it re-renders on each CustomItemLooper tick and
 * on matching broadcasts, and onDetachedFromWindow removes both sources. A tap on the time view
 * starts loadBackground, which reads, loads and stores an image path between AppSettings2 and
 * ImageCache.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.appsflyer.R;
import com.king.launcher.customitem.CustomItemLooper;
import com.king.launcher.widget.KNoPaddingTextView;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class ClockWidget extends GLLinearLayout implements DragSource.DragListener, GLView.OnClickListener, GLView.OnLongClickListener {
    /**
     * Used as the log tag when matchesAltPattern catches an exception.
     */
    private static final String TAG = StringLookup.decode("");

    // patterns checked against the locale's short date format
    private static final String[] patterns = {
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
    };

    /**
     * DragSource that the widget joins as a DragListener on attach and leaves on detach; while
     * null, no drag registration happens.
     */
    private DragSource listener;
    /**
     * One formatter shared by every update; updateTime reapplies its pattern each call, so a
     * switch between 12- and 24-hour mode shows at the next tick.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so the resource array needs at
     * least seven entries with Sunday first.
     */
    private String[] dayNames;
    public KNoPaddingTextView timeView;
    public GLTextView monthDayView;
    public GLTextView weekView;
    public GLTextView ampmView;
    /**
     * Default-locale short date format, used only by matchesAltPattern to pick which time patterns
     * updateTime applies.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    /**
     * Set once in setupViews and never recomputed, so a later locale change does not switch the
     * pattern pair.
     */
    private boolean useAltPattern = false;
    /**
     * Built in setupViews, one formatter per entry of patterns, in the same order.
     */
    private SimpleDateFormat[] patternFormats;
    /**
     * Protected so subclasses can read the fields of the last rendered moment; updateTime resets
     * its zone and time on every call.
     */
    protected Calendar calendar = Calendar.getInstance();

    /**
     * Both stay null until setupViews runs on a supported SDK; attach only registers when both are
     * set.
     */
    private IntentFilter timeChangeFilter;
    private BroadcastReceiver timeChangeReceiver;

    /**
     * Refreshes through post rather than inside the looper callback, then calls the subclass hook
     * once the views hold the new time.
     */
    private CustomItemLooper.TickListener tickListener = new CustomItemLooper.TickListener() {
        @Override
        public void onTick() {
            post(new Runnable() {
                @Override
                public void run() {
                    updateTime();
                    ClockWidget.this.onTick();
                }
            });
        }
    };

    public ClockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclass hook run after each tick-driven update; broadcast-driven updates in
     * TimeChangeReceiver do not call it.
     */
    protected void onTick() {
    }

    public void setListener(DragSource listener) {
        this.listener = listener;
    }

    /**
     * Everything here depends on SDK level JELLY_BEAN or later; below it the views, formatters and
     * receiver stay null, so updateTime and refreshStyle must not be called then.
     */
    public void setupViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            patternFormats = new SimpleDateFormat[patterns.length];
            for (int n = 0; n < patterns.length; n++) {
                patternFormats[n] = new SimpleDateFormat();
                patternFormats[n].applyPattern(patterns[n]);
            }

            Typeface tf = FontLoader.loadTypeface(getContext().getAssets(), StringLookup.decode(""));
            timeFormat = new SimpleDateFormat();
            // Needs patternFormats from the loop above; if it were still null, the exception would
            // be caught in matchesAltPattern and the result would be false.
            useAltPattern = matchesAltPattern(new Date(System.currentTimeMillis()));
            timeView = (KNoPaddingTextView) findViewById(R.id.time);
            monthDayView = (GLTextView) findViewById(com.king.launcher.R.id.month_day);
            ampmView = (GLTextView) findViewById(com.king.launcher.R.id.ampm);
            weekView = (GLTextView) findViewById(com.king.launcher.R.id.week);

            dayNames = getResources().getStringArray(com.king.launcher.R.array.day_of_week);
            // Moves the weekday line right by the time view's shadow radius; the int cast
            // truncates, so a radius of 3.7 gives a margin of 3.
            GLLinearLayout.LayoutParams params = (GLLinearLayout.LayoutParams) weekView.getLayoutParams();
            params.leftMargin = (int) timeView.getShadowRadius();
            weekView.setLayoutParams(params);

            monthDayView.setTypeface(tf);
            monthDayView.setTextColor(WallpaperUtils2.textColor);
            weekView.setTypeface(tf);
            weekView.setTextColor(WallpaperUtils2.textColor);
            timeView.setLabelColor(WallpaperUtils2.textColor);
            // On a dark wallpaper the shadow colour is 0x00000000, fully transparent, so the
            // radius and offsets are set but no shadow shows; otherwise the shared shadow colour
            // is used.
            if (WallpaperUtils2.isDark) {
                monthDayView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
                weekView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
                timeView.setShadow(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
                if (ampmView != null) {
                    ampmView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
                }
            } else {
                weekView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
                timeView.setShadow(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
                if (ampmView != null) {
                    ampmView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
                }
            }

            // First render happens before the receiver exists, so the clock is filled in even
            // before any tick or broadcast arrives.
            updateTime();

            timeView.setOnClickListener(this);
            timeView.setOnLongClickListener(this);

            // Only filled here; onAttachedToWindow does the registration, so setupViews has to
            // come before the view is attached.
            timeChangeFilter = new IntentFilter();
            timeChangeFilter.addAction(StringLookup.decode(""));
            timeChangeFilter.addAction(StringLookup.decode(""));
            timeChangeReceiver = new TimeChangeReceiver();
        }
        // Only logs a warning; setup has already finished whether or not the application context
        // is available.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Reapplies text colours and shadows from the current WallpaperUtils2 values, with the same
     * dark/light rule as setupViews; it needs setupViews done because only ampmView is checked for
     * null.
     */
    public void refreshStyle() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        monthDayView.setTextColor(WallpaperUtils2.textColor);
        weekView.setTextColor(WallpaperUtils2.textColor);
        timeView.setLabelColor(WallpaperUtils2.textColor);
        if (ampmView != null) {
            ampmView.setTextColor(WallpaperUtils2.textColor);
        }
        if (WallpaperUtils2.isDark) {
            monthDayView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
            weekView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
            timeView.setShadow(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
            if (ampmView != null) {
                ampmView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
            }
        } else {
            monthDayView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
            weekView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
            timeView.setShadow(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
            if (ampmView != null) {
                ampmView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
            }
        }
        // Notifies EventBus subscribers with an IntHolder only after all views have been restyled.
        EventBus.getDefault().post(new IntHolder(0x1));
        // Each added tag is logged through AppLog2; any exception is printed and does not reach
        // the caller.
        try {
            ArrayList<String> tags = new ArrayList<String>(1);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            if ((tags.size() != 0)) {
                for (int i = 0; (i < tags.size()); i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(tags.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the locale's short date for now, with four separator strings and all
     * spaces removed, equals the output of any pattern formatter. For example a short date of "14
     * 3 24" becomes "14324" and matches only if some pattern formats today exactly that way. Any
     * exception is logged and yields false.
     */
    private boolean matchesAltPattern(Date now) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // Logging only; the context plays no part in the result.
            AppLog2.infoDefault(context.getPackageName());
        }
        try {
            String strDate = dateFormat.format(now);
            // replaceAll reads its first argument as a regular expression, so characters with
            // regex meaning in these separators act as patterns, not as literal text.
            if (strDate.contains(StringLookup.decode("")))
                strDate = strDate.replaceAll(StringLookup.decode(""), "");
            if (strDate.contains(StringLookup.decode("")))
                strDate = strDate.replaceAll(StringLookup.decode(""), "");
            if (strDate.contains(StringLookup.decode("")))
                strDate = strDate.replaceAll(StringLookup.decode(""), "");
            if (strDate.contains(StringLookup.decode("")))
                strDate = strDate.replaceAll(StringLookup.decode(""), "");
            if (strDate.contains(" ")) strDate = strDate.replaceAll(" ", "");

            // Stops at the first formatter whose output matches; order of patterns does not change
            // the result, only which one is checked first.
            for (int n = 0; n < patterns.length; n++) {
                String altPattern = patternFormats[n].format(now);
                if (strDate.equals(altPattern)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Logger7.debugWithCause(TAG, StringLookup.decode(""), ex);
        }
        return false;
    }

    /**
     * Chooses one of two pattern pairs by useAltPattern and the system 12/24-hour setting, formats
     * now, and splits the result: part 0 fills the month/day view and part 1 the time view. Every
     * pattern must therefore produce at least two segments, or parts[1] throws.
     */
    public void updateTime() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (useAltPattern) {
            timeFormat.applyPattern(android.text.format.DateFormat.is24HourFormat(getContext()) ? StringLookup.decode("") : StringLookup.decode(""));
        } else {
            timeFormat.applyPattern(android.text.format.DateFormat.is24HourFormat(getContext()) ? StringLookup.decode("") : StringLookup.decode(""));
        }
        // The default zone is re-read every call, so a zone change takes effect at the next update
        // without rebuilding the formatter.
        timeFormat.setTimeZone(TimeZone.getDefault());
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar counts Sunday as 1, so Tuesday (3) reads dayNames[2].
        int dayMonth = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String strDayMonth = dayNames[dayMonth];

        Date date = calendar.getTime();
        String dateTime = timeFormat.format(date);
        // split also takes a regular expression, with the same caveat as the separators in
        // matchesAltPattern.
        String[] parts = dateTime.split(StringLookup.decode(""));
        timeView.setLabelText(parts[1]);
        monthDayView.setText(parts[0]);
        weekView.setText(strDayMonth);

        // In 12-hour mode the label is shown, restyled and chosen by hour of day: 12:30 has hour
        // 12 and takes the first string, 11:59 has hour 11 and takes the second.
        if (ampmView != null && getContext() != null) {
            if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
                ampmView.setVisibility(VISIBLE);
                applyAmPmStyle();

                if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                    ampmView.setText(StringLookup.decode(""));
                } else {
                    ampmView.setText(StringLookup.decode(""));
                }
            } else {
                // INVISIBLE keeps the label's space in the layout, so the other views do not shift
                // when switching to 24-hour mode.
                ampmView.setVisibility(INVISIBLE);

            }
        }
        try {
            ArrayList<String> tags = new ArrayList<String>(3);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            if ((tags.size() != 0)) {
                for (int i = 0; (i < tags.size()); i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(tags.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the AM/PM label the current wallpaper text colour and shadow; updateTime calls it on
     * every 12-hour update, so wallpaper changes reach this label even without refreshStyle.
     */
    private void applyAmPmStyle() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (ampmView != null) {
            // Writes the applied colour at error level through android.util.Log.
            Log.e(StringLookup.decode(""), StringLookup.decode("") + WallpaperUtils2.textColor);
            ampmView.setTextColor(WallpaperUtils2.textColor);
        }
        if (WallpaperUtils2.isDark) {
            if (ampmView != null) {
                ampmView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, 0x00000000);
            }
        } else {
            if (ampmView != null) {
                ampmView.setShadowLayer(WallpaperUtils2.shadow.radius, WallpaperUtils2.shadow.dx, WallpaperUtils2.shadow.dy, WallpaperUtils2.shadow.color);
            }
        }
        try {
            ArrayList<String> tags = new ArrayList<String>(2);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            if ((tags.size() != 0)) {
                for (int i = 0; (i < tags.size()); i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(tags.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second test always holds because the string form of a number is never empty, so every
     * attach registers the drag listener, the tick listener and, once setupViews has run, the
     * receiver.
     */
    @Override
    public void onAttachedToWindow() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            super.onAttachedToWindow();

            if (listener != null) {
                listener.addDragListener((DragSource.DragListener) this);
            }

            CustomItemLooper.getInstance().addListener(tickListener);

            // Registered on the LauncherCore context rather than the view's own, so detach must
            // unregister on that same context.
            if (timeChangeReceiver != null && timeChangeFilter != null)
                LauncherCore.getInstance().getContext().registerReceiver(timeChangeReceiver, timeChangeFilter);
        }
        for (int i = 0, l = 0; (l <= 0x01); l++) {
            if ((i / 0x02) == 0) {
                i--;
            } else {
                i++;
            }
        }
    }

    /**
     * Written by the loader thread and then read in the main-thread callback it posts.
     */
    private String cachedImagePath;

    /**
     * The tag list gets four entries (j = 0, 2, 4, 6), so the body runs each call. A stored path
     * is saved straight away; with none stored, a new thread loads one and posts back to the main
     * thread, which saves the image and stores the path, or removes the image and stores an empty
     * token when loading gave null.
     */
    private void loadBackground(final Context context) {
        final ArrayList<String> mListTag = new ArrayList<>(8);
        for (int j = 0; j < 8; j++) {
            if (j % 0x2 == 0x0) {
                mListTag.add(new StringBuffer().append(StringLookup.decode("")).append(j).toString());
            }
        }
        if (!mListTag.isEmpty()) {
            cachedImagePath = AppSettings2.getInstance().getTokenB();
            if (cachedImagePath == null) {
                // load off the main thread, then store the result on the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cachedImagePath = ImageCache.loadImagePath(context);
                        MainExecutor.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (cachedImagePath == null) {
                                    ImageCache.removeImage(context);
                                    AppSettings2.getInstance().setTokenB("");
                                } else {
                                    ImageCache.saveImage(context, cachedImagePath);
                                    AppSettings2.getInstance().setTokenB(cachedImagePath);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                ImageCache.saveImage(context, cachedImagePath);
            }
        }
        for (int i = 0, l = 0; (l <= 0x05); l++) {
            if ((i / 0x02) == 0) {
                i--;
            } else {
                i++;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The list gets three entries (k = 0, 2, 4), so teardown runs on every detach, undoing
        // what onAttachedToWindow registered.
        ArrayList mListTag = new ArrayList<>(5);
        for (int k = 0; k < 5; k++) {
            if (k % 2 == 0) {
                mListTag.add(new StringBuffer().append(StringLookup.decode("")).append(k).toString());
            }
        }
        if (!mListTag.isEmpty()) {
            super.onDetachedFromWindow();

            if (listener != null) {
                listener.removeDragListener((DragSource.DragListener) this);
            }

            CustomItemLooper.getInstance().removeListener(tickListener);

            // Receiver and filter are created together in setupViews, so a non-null receiver means
            // attach registered it and unregistering will find it.
            if (timeChangeReceiver != null)
                LauncherCore.getInstance().getContext().unregisterReceiver(timeChangeReceiver);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Drag start needs no reaction from the clock.
     */
    @Override
    public void onDragStart(GLLayoutHelper source, Object info, int dragAction) {
    }

    /**
     * Nothing to stop; the clock does not scroll.
     */
    @Override
    public void stopScroll() {
    }

    /**
     * Passes the time view's long press to this widget's own long-click handling; returning false
     * leaves the event unconsumed for the time view.
     */
    @Override
    public boolean onLongClick(GLView v) {
        performLongClick();
        return false;
    }

    /**
     * Only a tap on the time view starts loadBackground and logs an event whose last value depends
     * on the 24-hour setting; with no application context, it just warns.
     */
    @Override
    public void onClick(GLView v) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (v.getId() == R.id.time) {
                loadBackground(getContext());
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        android.text.format.DateFormat.is24HourFormat(getContext()) ? StringLookup.decode("") : StringLookup.decode(""));
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * While ModeManager reports mode 1, every touch is consumed here and no child view receives
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ModeManager.getInstance().isMode(1)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ignores a null intent; for the one matching action it re-renders the clock between nested
     * PerfTracer begin/end calls, each begin closed by its own end. Registered without a handler,
     * onReceive runs on the main thread, so updateTime can touch the views directly.
     */
    class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            PerfTracer.begin(this, action);
            if (StringLookup.decode("").equals(action)) {
                Logger7.debug(StringLookup.decode(""),
                        StringLookup.decode(""));
                PerfTracer.begin(this, StringLookup.decode(""));
                updateTime();
                PerfTracer.end();
            } else {
                StringLookup.decode("").equals(action);
            }
            PerfTracer.end();
        }
    }
}
