package com.king.launcher.weather.lineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.util.WeatherData2;

/**
 * One day's column of the forecast line chart: the day's high and low as points (with their degrees), joined
 * by half-lines to the neighbouring days, scaled between the forecast's highest and lowest temperature.
 */
public class WeatherView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewWidth;
    private int viewHeight;
    private List<WeatherData2> items;
    private int maxTemperature;
    private int minTemperature;
    private int position;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        requestLayout();
    }

    public void setData(List<WeatherData2> items, int maxTemperature, int minTemperature, int position) {
        this.items = items;
        this.maxTemperature = maxTemperature;
        this.minTemperature = minTemperature;
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private float yOf(int temperature) {
        float margin = textPaint.getTextSize() * 1.5f;
        float range = Math.max(1, maxTemperature - minTemperature);
        return margin + (maxTemperature - temperature) / range * (getHeight() - 2 * margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        float x = getWidth() / 2f;
        WeatherData2 day = items.get(position);
        int[] temps = {day.getMaxTemperature(), day.getMinTemperature()};
        for (int k = 0; k < 2; k++) {
            float y = yOf(temps[k]);
            if (position > 0) {
                WeatherData2 prev = items.get(position - 1);
                int t = k == 0 ? prev.getMaxTemperature() : prev.getMinTemperature();
                canvas.drawLine(0, (y + yOf(t)) / 2, x, y, linePaint);
            }
            if (position < items.size() - 1) {
                WeatherData2 next = items.get(position + 1);
                int t = k == 0 ? next.getMaxTemperature() : next.getMinTemperature();
                canvas.drawLine(x, y, getWidth(), (y + yOf(t)) / 2, linePaint);
            }
            canvas.drawCircle(x, y, 6, linePaint);
            float textY = k == 0 ? y - textPaint.getTextSize() / 2 : y + textPaint.getTextSize() * 1.2f;
            canvas.drawText(temps[k] + "\u00b0", x, textY, textPaint);
        }
    }
}
