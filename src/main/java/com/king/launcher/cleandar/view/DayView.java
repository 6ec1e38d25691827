package com.king.launcher.cleandar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.CalendarDate;

/**
 * 日历日期视图，显示单个日期信息的自定义控件
 */
public final class DayView extends TextView {
    private CalendarDate day;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public DayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    属性集
     * @param defStyle 默认样式
     */
    public DayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置日期
     *
     * @param day 日历日期对象
     */
    public void setDay(CalendarDate day) {
        setText(String.valueOf(day.getDay()));
        this.day = day;
        invalidate();
    }

    /**
     * 获取日期
     *
     * @return 日历日期对象
     */
    public CalendarDate getDay() {
        return day;
    }
}
