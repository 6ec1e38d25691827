/*
 * Shows phone usage figures in a ConstraintLayout: three text cells, each with a label, a value
 * and a unit, plus a bar chart of per-entry usage minutes with a total-time line. init must run
 * first; it looks up the total-time view and the chart, then builds usageStats with this view,
 * which implements IdListCallback. When onResult receives the list of times, it fills the
 * last-opened and unlock cells from usageStats, then builds the chart and the total. Each text
 * cell joins three strings with newlines and sizes and colours each piece through styleText. Taps
 * on the cells and chart selections only log and report events.
 */
package com.king.launcher.phone.use.ui.impl;

import app.util.AppLog2;
import app.util.BarChartMarker;
import app.util.DensityUtils;
import app.util.EventReporter4;
import app.util.IdListCallback;
import app.util.Logger7;
import app.util.StringDecoder;
import app.util.ThemeController;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyPhoneUseInfoView extends ConstraintLayout implements IdListCallback {

    /**
     * The cell views are looked up again by findViewById on each update; only totalTimeView and
     * barChart are set once, in initViews.
     */
    private TextView lastOpenedView;

    private TextView unlockView;

    private TextView openedCountView;

    private TextView totalTimeView;

    private BarChart barChart;

    /**
     * Created in initViews with this view passed in; every cell update reads its numbers from it,
     * so it must exist before any update runs.
     */
    private ThemeController usageStats;

    public MyPhoneUseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does no setup; children are looked up later in init, not here.
     */
    public MyPhoneUseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Must be called once the layout's children exist and before onResult or
     * updateOpenedCountView, since those read barChart, totalTimeView and usageStats, which stay
     * null until initViews runs.
     */
    public void init() {
        initViews();
    }

    /**
     * Applies a size span of textSize dp and a colour span to stringText inside text;
     * textAppearanceId is an ARGB colour, not a resource id. If stringText occurs more than once,
     * only its first occurrence is styled.
     */
    private void styleText(SpannableString ss, String text, String stringText, int textAppearanceId, int textSize) {

        ArrayList<String> list = new ArrayList<>(7);
        for(int i=0;i<7;i++){
            if (i%2==0){
                list.add(StringDecoder.decode("")+i);
            }
        }

        if(!list.isEmpty()) {
            // AbsoluteSizeSpan(int) takes pixels, so the dp size is converted first.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), textSize));
            int i = text.indexOf(stringText);
            // Both spans cover the range from i to i + length with SPAN_EXCLUSIVE_EXCLUSIVE, so
            // text inserted at either edge is not styled.
            ss.setSpan(ass, i, i + stringText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textAppearanceId);
            ss.setSpan(foregroundColorSpan, i, i + stringText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    /**
     * Builds the unlock cell from usageStats.getSecondValue, with the label, the count and the
     * unit on three lines.
     */
    private void updateUnlockView() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        unlockView = findViewById(R.id.unlock);
        String unlockWord = getContext().getString(R.string.phone_usage_unlock);
        String unlockUnit = StringDecoder.decode("") + getContext().getString(R.string.phone_usage_times) + StringDecoder.decode("");
        String unlockTime = "" + usageStats.getSecondValue();

        String unlockText = unlockWord + "\n" + unlockTime + "\n" + unlockUnit;
        SpannableString ss = new SpannableString(unlockText);
        // ARGB colour: alpha 0x99 (153 of 255) over dark grey 0x333333 for the label and unit;
        // 0xFF makes the number fully opaque.
        int textAppearanceId = 0x99333333;
        // Label 14dp, number 25dp, unit 10dp; all three calls add spans to the same ss, one piece
        // per line.
        styleText(ss, unlockText, unlockWord, textAppearanceId, 14);
        textAppearanceId = 0xFF333333;

        styleText(ss, unlockText, unlockTime, textAppearanceId, 25);
        textAppearanceId = 0x99333333;

        styleText(ss, unlockText, unlockUnit, textAppearanceId, 10);
        unlockView.setText(ss);
        // The tap only logs and reports an event; it changes no displayed value.
        unlockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger7.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        });
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Shows how long ago usageStats.getElapsedTime was, read as milliseconds, either in whole
     * minutes or in hours with one decimal. The cell is built only when the application context
     * exists.
     */
    private void updateLastOpenedView() {

        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null){

        lastOpenedView = findViewById(R.id.last_opened);
        String lastOpenWord = getContext().getString(R.string.phone_usage_last_open);
        String lastOpenTime;
        // Integer division truncates to whole minutes: 5,400,000 ms gives min 90, hour 1 and
        // lastMinute 30.
        int min = (int) (usageStats.getElapsedTime() / 60000);
        int hour = min / 60;
        int lastMinute = min % 60;
        String lastOpenUnit = "";
        if (hour > 0) {
            // A whole hour prints without a decimal, so 120 minutes gives "2".
            if (lastMinute == 0) {
                lastOpenTime = hour + "";
            } else {
                // Adds the fraction of an hour and rounds half up to one decimal: 90 minutes gives
                // 1 + 0.5, printed as "1.5"; 80 minutes gives 1.333..., printed as "1.3".
                lastOpenTime = new BigDecimal(hour + (lastMinute / 60.0)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
            }
            lastOpenUnit = StringDecoder.decode("") + getContext().getString(R.string.phone_usage_hour_ago) + StringDecoder.decode("");
        } else {
            // Anything under a minute, from 0 to 59,999 ms, prints 1 rather than 0.
            lastOpenTime = (lastMinute == 0 ? 1 : lastMinute) + "";
            lastOpenUnit = StringDecoder.decode("") + getContext().getString(R.string.phone_usage_min_ago) + StringDecoder.decode("");
        }
        String lastOpenText = lastOpenWord + "\n" + lastOpenTime + "\n" + lastOpenUnit;
        SpannableString ss = new SpannableString(lastOpenText);
        int textAppearanceId = 0x99333333;
        styleText(ss, lastOpenText, lastOpenWord, textAppearanceId, 14);
        textAppearanceId = 0xFF333333;

        styleText(ss, lastOpenText, lastOpenTime, textAppearanceId, 25);
        textAppearanceId = 0x99333333;

        styleText(ss, lastOpenText, lastOpenUnit, textAppearanceId, 10);

        lastOpenedView.setText(ss);
        lastOpenedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger7.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        });
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Fills the opened-count cell from usageStats.getThirdValue. The guard skips the cell only
     * when the application context exists and its package name is null; a null context still
     * builds it.
     */
    public void updateOpenedCountView() {
        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext == null || applicationContext.getPackageName() != null) {

        openedCountView = findViewById(R.id.opened_count);
        String openedWord = getContext().getString(R.string.phone_usage_opened);
        String openUnit = StringDecoder.decode("") + getContext().getString(R.string.phone_usage_apps) + StringDecoder.decode("");
        String openCount = "" + usageStats.getThirdValue();
        String openedText = openedWord + "\n" + openCount + "\n" + openUnit;
        SpannableString ss = new SpannableString(openedText);
        int textAppearanceId = 0x99333333;
        styleText(ss, openedText, openedWord, textAppearanceId, 14);
        textAppearanceId = 0xFF333333;

        styleText(ss, openedText, openCount, textAppearanceId, 25);
        textAppearanceId = 0x99333333;
        styleText(ss, openedText, openUnit, textAppearanceId, 10);

        openedCountView.setText(ss);
        openedCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger7.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        });
        }
        Context context = BaseApplication.getAppContext();
        if(context == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * usageStats is built with this view and reset before any update reads it.
     */
    private void initViews() {
        totalTimeView = findViewById(R.id.total_time);
        barChart = findViewById(R.id.chart);
        usageStats = new ThemeController(this);
        usageStats.reset();
    }

    @Override
    public void onResult(ArrayList<Long> usageTimeList) {

        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // Both cells read usageStats, so init must have run.
        updateLastOpenedView();
        updateUnlockView();

        List<BarEntry> values = new ArrayList<>();
        // The running total is an int: += narrows each sum back to int, so it holds up to
        // Integer.MAX_VALUE ms, about 596 hours.
        int time = 0;
        for (int i = 0; i < usageTimeList.size(); i++) {
            time += usageTimeList.get(i);
            // Minutes per bar truncate: 1,800,000 ms gives 30, and 59,999 ms gives 0.
            int mi = (int) (usageTimeList.get(i) / 1000 / 60);
            values.add(new BarEntry(i + 1, mi));
        }

        // For example, bars of 1,800,000 and 2,700,000 ms sum to 4,500,000 ms, giving hour 1 and
        // min 15.
        int hour = time / 1000 / 60 / 60;
        int min = (time / 1000 / 60) % 60;
        // A total under one minute is shown as 1 minute, and the first bar is raised to height 1.
        // This reads values.get(0), so the list needs at least one entry here.
        if (hour == 0 && min == 0) {
            min = 1;
            values.get(0).setY(1.0f);
        }

        BarDataSet barDataSet = new BarDataSet(values, "");
        // Bars are white at alpha 0x59 (89 of 255). Values are not drawn, so the value text
        // settings only matter if drawing is turned back on.
        barDataSet.setColor(0x59FFFFFF);
        barDataSet.setValueTextColor(0xffffffff);
        barDataSet.setValueTextSize(12f);
        // The highlight colour is given without alpha; setHighLightAlpha supplies 230 separately.
        barDataSet.setHighLightColor(0xffffff);
        barDataSet.setHighLightAlpha(230);
        barDataSet.setDrawValues(false);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        // Selecting or clearing a bar only logs and reports events; the marker shows the selected
        // bar to the user.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight highlight) {
                Logger7.log(StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            @Override
            public void onNothingSelected() {
                Logger7.log(StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));

            }
        });
        BarData data = new BarData(barDataSet);


        barChart.setData(data);
        barChart.setDrawBorders(false);//是否显示图表外边框
        barChart.setScaleEnabled(false);//是否允许放大缩小
        barChart.setDragEnabled(false);
        barChart.getLegend().setEnabled(false);//右下方说明栏目
        barChart.getDescription().setEnabled(false);//说明栏目
        final BarChartMarker msgBubbleMarker = new BarChartMarker(this.getContext(), R.layout.phone_use_marker);
        msgBubbleMarker.setChartView(barChart);//markerview 要跟chart对象绑定上,才能正确显示位置默认在图表的左下角
        barChart.setMarker(msgBubbleMarker);

        barChart.setAutoScaleMinMaxEnabled(false);//是否自动缩放以适合Y轴的最小值/最大值
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//是否draw 垂直的网格线
        xAxis.setDrawAxisLine(false);

        // Integer.MAX_VALUE is 0x7FFFFFFF, so the axis labels are white at alpha 127, about half
        // opaque.
        xAxis.setTextColor(Integer.MAX_VALUE);

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawAxisLine(false);
        // Three left-axis labels, not forced. setSpaceTop(80f) adds 80 percent of the range as
        // headroom above the tallest bar, and setAxisMinimum(0f) below pins the base at zero.
        barChart.getAxisLeft().setLabelCount(3, false);
        barChart.getAxisLeft().setSpaceTop(80f);

        barChart.getAxisLeft().setTextColor(Integer.MAX_VALUE);

        barChart.getAxisRight().setEnabled(false);

        barChart.getAxisLeft().setAxisMinimum(0f);
        // Animates X over 1000 ms and Y over 2000 ms; invalidate then redraws with the new data.
        barChart.animateXY(1000, 2000);
        barChart.invalidate();

        // Joins hour and min with decoded strings, for example 1 and 15 from the sums above.
        String totalTime = hour + StringDecoder.decode("") + min + StringDecoder.decode("");

        SpannableString ss = new SpannableString(totalTime);
        // Sets 30dp for the whole text first. Two 13dp spans are then layered over the ranges
        // around where each decoded string first occurs: from one character before it to two, or
        // one, characters past its start.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 30f));
        ss.setSpan(ass, 0, totalTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ass = new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 13f));
        ss.setSpan(ass, totalTime.indexOf(StringDecoder.decode("")) - 1, totalTime.indexOf(StringDecoder.decode("")) + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ass = new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 13f));
        ss.setSpan(ass, totalTime.indexOf(StringDecoder.decode("")) - 1, totalTime.indexOf(StringDecoder.decode("")) + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        totalTimeView.setText(ss);
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));

    }

}
