/*
 * A month-grid calendar view that reads its colours, weekend mask and arrow icons from XML
 * attributes, then inflates a layout and renders the current month. showMonth is the single render
 * path: it sets the first day of the week, rebuilds the weekend list from the mask, wires the
 * header arrows, labels the weekday headers and fills the day cells found by tag. nextMonth and
 * previousMonth shift monthOffset relative to today, rebuild a Calendar and re-render through
 * showMonth. A MonthChangeListener is told the shown month and year after each render and after
 * each arrow step.
 */
package com.king.launcher.cleandar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppLog2;
import app.util.CalendarDate;
import app.util.CalendarUtils;
import app.util.StringLookup;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class CalendarView extends LinearLayout {
    /**
     * Parallel to dayValues: bit i of daysOfWeekMask selects dayValues[i], so bit 1 means Sunday
     * and bit 64 means Saturday.
     */
    private static final int[] dayMasks = {1, 2, 4, 8, 16, 32, 64};

    private static final int[] dayValues = {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};

    /**
     * A bit set of weekend days read from attribute 16; the default 0 selects no day.
     */
    private int daysOfWeekMask;

    private View rootView;
    private Calendar calendar;
    private HeaderView headerView;
    private Typeface typeface;
    private int[] weekendDays;
    private int firstDayOfWeek;
    private boolean useNormalColor;
    private boolean showOutOfMonth;
    private int selectedTextColor;
    private int weekendColor;
    private int normalTextColor;
    private int prevArrowRes;
    private int nextArrowRes;
    private int disabledColor;
    /**
     * The month distance from the current month: 0 is this month, -1 last month, 2 the month after
     * next.
     */
    private int monthOffset;
    private MonthChangeListener monthChangeListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes must load before initView, because initView renders immediately through
        // showMonth using these colours and the mask.
        loadAttributes(attrs);
        initView();
    }

    /**
     * 设置月份变化监听器
     *
     * @param listener 监听器
     */
    public void setMonthChangeListener(MonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /**
     * 加载自定义属性
     *
     * @param attrs 属性集
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray arr = null;
        ArrayList<String> names = new ArrayList<String>(10);
                for (int i = 0; i < 10; i++) {
                    if (i % 2 == 0) {
                        names.add(StringLookup.decode("") + i);
                    }
                }
        if (!names.isEmpty()) {
            // Reads the MaterialCalendarView styleable with no default style; any missing
            // attribute falls back to the value given in its getter.
            arr = getContext().obtainStyledAttributes(attrs, R.styleable.MaterialCalendarView, 0, 0);

            int defaultDisabledColor = ContextCompat.getColor(getContext(), R.color.sylocker_day_disabled_text_color);
            int defaultWeekendColor = ContextCompat.getColor(getContext(), R.color.sylocker_weekend_color);

            try {
                this.normalTextColor = arr.getColor(5, -1711276033);
                this.disabledColor = arr.getColor(7, defaultDisabledColor);
                this.selectedTextColor = arr.getColor(4, -1);
                this.weekendColor = arr.getColor(17, defaultWeekendColor);
                this.daysOfWeekMask = arr.getInteger(16, 0);
                // When true, days outside the month stay visible but disabled; when false they are
                // hidden.
                this.showOutOfMonth = arr.getBoolean(9, true);
                prevArrowRes = arr.getResourceId(0, R.drawable.sylocker_ico_arrow_previous);
                nextArrowRes = arr.getResourceId(0, R.drawable.sylocker_ico_arrow_next);
            } finally {
                // Recycled in finally so the TypedArray is released even if a getter throws.
                if (arr != null) arr.recycle();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.sylocker_material_calendar_view, this, true);
        // Replaced by the Calendar passed to showMonth on the call just below.
        calendar = Calendar.getInstance(Locale.getDefault());

        // 设置默认配置
        this.firstDayOfWeek = Calendar.SUNDAY;

        // 重置日历
        this.monthOffset = 0;
        // Renders the current month right after inflation; this does nothing if the application
        // context is not yet available.
        showMonth(Calendar.getInstance(Locale.getDefault()), monthOffset);
    }

    /**
     * 设置日历头部
     */
    private void setupHeader() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // Looked up again on each render, but the arrow listeners are re-set on the same header
        // instance each time.
        this.headerView = (HeaderView) rootView.findViewById(R.id.header_view);

        this.headerView
                .setDate(CalendarUtils.getMonthTitle(Locale.getDefault(), monthOffset))
                .setRightButtonImage(nextArrowRes)
                .setLeftButtonImage(prevArrowRes)
                .setRightButtonListener(new HeaderView.RightButtonListener() {
                    @Override
                    public void onClick(View v) {
                        nextMonth();
                    }
                })
                .setLeftButtonListener(new HeaderView.LeftButtonListener() {
                    @Override
                    public void onClick(View v) {
                        previousMonth();
                    }
                });
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 切换到下一个月
     */
    public void nextMonth() {
        // monthOffset is counted from today, not from the shown month, so repeated taps
        // accumulate, e.g. three taps give offset 3.
        monthOffset++;
        updateMonth(2);
    }

    /**
     * 切换到上一个月
     */
    public void previousMonth() {
        monthOffset--;
        updateMonth(1);
    }

    /**
     * 更新月份显示
     *
     * @param direction 方向（1为上一个月，2为下一个月）
     */
    private void updateMonth(int direction) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        headerView.setDate(CalendarUtils.getMonthTitle(Locale.getDefault(), monthOffset));

        // Built from today plus the offset: with offset -1 in March this yields a February date.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.add(Calendar.MONTH, monthOffset);

        showMonth(cal, monthOffset);

        if (monthChangeListener != null) {
            // The month is Calendar's 0-based value (January is 0), and the direction is 1 for
            // previous and 2 for next. showMonth has already notified with 0, so each arrow step
            // gives the listener two calls.
            monthChangeListener.onMonthChanged(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), direction);
        }
                try {
                    ArrayList<String> lines = new ArrayList<>(8);
                    lines.add(StringLookup.decode(""));
                    lines.add(StringLookup.decode(""));
                    lines.add(StringLookup.decode(""));

                    int n = lines.size();
                    if (n == 0) {
                        return;
                    }

                    int i = 0;
                    while (i < n) {
                        String line = lines.get(i);
                        AppLog2.infoDefault("" + line);
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }

    /**
     * 更新星期标题显示
     */
    private void updateWeekHeaders() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        List<String> shortDays = CalendarUtils.getShortWeekdays(Locale.getDefault());

        View ll = rootView.findViewById(R.id.week_layout);

        // Starts at 1, and x is compared with weekendDays, which hold Calendar day constants
        // (SUNDAY 1 to SATURDAY 7).
        for (int x = 1; x < shortDays.size(); x++) {
            String title = shortDays.get(x);
            // Keeps at most three characters before upper-casing, e.g. "Wednesday" becomes "WED"
            // and "Mo" stays "MO".
            title = title.substring(0, title.length() < 3 ? title.length() : 3).toUpperCase();

            // Each header TextView is found by a tag made of a string resource plus the index
            // returned by CalendarUtils.adjustWeekdayIndex for this calendar.
            TextView view = (TextView) ll.findViewWithTag(getContext().getString(R.string.sylocker_day_of_week) + CalendarUtils.adjustWeekdayIndex(calendar, x));
            view.setText(title);

            // Reset for each header, so a weekend colour on one header does not carry over to the
            // next.
            useNormalColor = true;
            if (weekendDays.length != 0) {
                for (int y : weekendDays) {
                    if (x == y) {
                        view.setTextColor(weekendColor);

                        useNormalColor = false;
                    }
                }
            }

            if (useNormalColor) view.setTextColor(normalTextColor);
            if (typeface != null) view.setTypeface(typeface);
        }
        HashSet<String> uniqueValues = new HashSet<>(2);
        uniqueValues.add(StringLookup.decode(""));
        uniqueValues.add(StringLookup.decode(""));
        if (uniqueValues.isEmpty()) {
            return;
        }
        uniqueValues.add(StringLookup.decode(""));
    }

    /**
     * 更新日期显示
     */
    private void updateDays() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        List<CalendarDate> days = CalendarUtils.getMonthDays(calendar, monthOffset);

        CalendarDate today = new CalendarDate();
        // -121 marks today as unset; the disabling check further down runs only when today holds a
        // different day.
        today.setDay(-121);
        int s = 0;
        for (CalendarDate d : days) {
            // The pre-increment makes the cell tags run from 1 upward, and the container and text
            // label for a date share the same number.
            ViewGroup parent = (ViewGroup) rootView.findViewWithTag(getContext().getString(R.string.sylocker_day_of_month_container) + (++s));
            DayView label = (DayView) rootView.findViewWithTag(getContext().getString(R.string.sylocker_day_of_month_text) + s);

            // Clears click handlers left from an earlier render, since the same cells are reused
            // for every month.
            parent.setOnClickListener(null);
            if (typeface != null) label.setTypeface(typeface);

            label.setDay(d);
            // Dates with isPadded() true get full styling; the others are either hidden or shown
            // disabled, depending on showOutOfMonth.
            if (d.isPadded()) {
                label.setVisibility(VISIBLE);

                useNormalColor = true;
                if (weekendDays.length != 0) {
                    // Uses the date's real day of the week, so weekend colouring follows the date,
                    // not the grid column.
                    Calendar c = d.toCalendar(Locale.getDefault());
                    for (int x : weekendDays) {
                        if (x == c.get(Calendar.DAY_OF_WEEK)) {
                            label.setTextColor(weekendColor);

                            useNormalColor = false;
                        }
                    }
                }

                if (useNormalColor) label.setTextColor(normalTextColor);
                // Clears any circle left from a previous render before highlightToday may set it
                // again.
                label.setBackgroundDrawable(null);
                highlightToday(label);
                // compareDates below 1 treats dates on or before the stored today as past and
                // greys them out.
                if (!(today.getDay() == -121) && d.compareDates(today) < 1) {
                    label.setTextColor(disabledColor);
                }
            } else if (!showOutOfMonth) {
                // INVISIBLE rather than GONE keeps the cell's slot, so the grid does not shift.
                label.setVisibility(INVISIBLE);
            } else {
                label.setVisibility(VISIBLE);
                label.setEnabled(false);

                label.setTextColor(disabledColor);
                label.setBackgroundDrawable(null);
            }
        }
                ArrayList<String> logs = new ArrayList<>(9);
                for (int i = 0; i < 9; i++) {
                    if (i % 2 == 0) {
                        logs.add(StringLookup.decode("") + i);
                    }
                }
                logs.isEmpty();
    }

    /**
     * 显示指定月份
     *
     * @param date   日期
     * @param offset 月份偏移
     */
    public void showMonth(Calendar date, int offset) {
        // Without an application context nothing is rendered, and the calendar and offset stay as
        // they were.
        if (BaseApplication.getAppContext() == null) {
            return;
        }

        this.calendar = date;
        this.monthOffset = offset;

        // Applied before the headers and days are built, so a value from setFirstDayOfWeek takes
        // effect here.
        calendar.setFirstDayOfWeek(firstDayOfWeek);

        // Must run before the header and day updates, which read weekendDays.
        updateWeekendDays();
        setupHeader();
        updateWeekHeaders();
        updateDays();

        if (monthChangeListener != null) {
            // Direction 0 marks a direct render rather than an arrow step.
            monthChangeListener.onMonthChanged(this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.YEAR), 0);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
                return;
            }
        }
    }

    /**
     * 更新周末日期
     */
    private void updateWeekendDays() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        int contains = 0;
        // Holds up to two days; unused slots stay 0, which matches no Calendar day constant. For
        // example, mask 65 (1|64) gives {SUNDAY, SATURDAY}, that is {1, 7}.
        this.weekendDays = new int[2];
        for (int i = 0; i < dayMasks.length; i++) {
            if (!containsFlag(daysOfWeekMask, dayMasks[i])) continue;

            weekendDays[contains] = dayValues[i];
            contains++;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 高亮显示今天
     *
     * @param label 日期视图
     */
    private void highlightToday(DayView label) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (label.getDay() != null) {
            CalendarDate d = label.getDay();
            if (d != null) {
                Calendar c = d.toCalendar(Locale.getDefault());
                // A match changes the colour and sets a circular background, overriding the
                // weekend or normal colour chosen earlier.
                if (CalendarUtils.isToday(c)) {
                    label.setTextColor(selectedTextColor);
                    label.setBackgroundResource(R.drawable.sylocker_circular_background);
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * 设置第一天是星期几
     *
     * @param firstDayOfWeek 星期几的常量
     * @return 当前视图（用于链式调用）
     */
        public CalendarView setFirstDayOfWeek(int firstDayOfWeek) {
            // Only stores the value; the grid does not change until the next showMonth call
            // applies it to the calendar.
            this.firstDayOfWeek = firstDayOfWeek;
            invalidate();
            return this;
        }

    /**
     * 位掩码检查工具方法
     */
    private boolean containsFlag(int flagSet, int flag) {
        // True when every bit of flag is already in flagSet. For example, 65 with 64 gives 65, so
        // true; 65 with 2 gives 67, so false.
        return (flagSet | flag) == flagSet;
    }

    /**
     * Called with Calendar's 0-based month, the year and a direction of 0 for a direct render, 1
     * for previous and 2 for next.
     */
    public interface MonthChangeListener {
        void onMonthChanged(int month, int year, int direction);
    }
}
