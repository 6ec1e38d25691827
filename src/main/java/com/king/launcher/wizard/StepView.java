/*
 * Draws a vertical step indicator: for each StepItem a filled dot on the start side of the layout
 * direction, a bar joining it to the next dot, the zero-based index centered in the dot, and the
 * item's text wrapped beside it. The list is held in steps and only read in onDraw, so setSteps,
 * which also calls invalidate, is how a caller changes it and sees the result; setList swaps the
 * list without a redraw. All sizes are fixed in the constructor, and steps are stacked stepHeight
 * apart from the top whatever height the view is measured at.
 */
package com.king.launcher.wizard;

import app.util.ViewUtils2;
import app.util.AppLog2;
import app.util.StepItem;
import app.util.StringDecoder;
import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StepView extends View {
    private List<StepItem> steps;
    private final Paint numberPaint;
    private final TextPaint textPaint;
    private final Paint linePaint;
    /**
     * Diameter of each dot, and the width reserved for the dot column before the text.
     */
    private final float dotSize;
    /**
     * Vertical distance between the tops of consecutive dots; wrapped text taller than this runs
     * into the next step.
     */
    private final float stepHeight;
    private final Rect textBounds;
    /**
     * Read once at construction, so a later change of layout direction does not move the dots.
     */
    private final boolean isRtl;
    public Map<Integer, View> viewMap;

    public StepView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotSize = DensityUtils.dpToPx(20);
        stepHeight = DensityUtils.dpToPx(44);
        viewMap = new LinkedHashMap<>();
        // Starts as an empty list so onDraw before any setSteps call draws nothing instead of
        // failing on null.
        List<StepItem> emptyList = Collections.emptyList();
        steps = emptyList;
        isRtl = ViewUtils2.isRtl();
        linePaint.setColor(getResources().getColor(R.color.gift_content_bg));

        numberPaint.setColor(Color.WHITE);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(DensityUtils.dpToPx(14));
        textPaint.setTextSize(DensityUtils.dpToPx(14));
        textBounds = new Rect();
    }

    public final List<StepItem> getList() {
        return steps;
    }

    public final void setList(List<StepItem> stepItemList) {
        steps = stepItemList;
    }

    public final void setSteps(List<StepItem> stepItems) {
        steps = stepItems;
        invalidate();
    }

    @Override // android.view.View
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while the application context is not set.
        if (BaseApplication.getAppContext() != null) {
            super.onDraw(canvas);
            float textOffsetX;
            float centerX;
            // Dots sit on the start side of the layout direction, text next to them
            if (isRtl) {
                // In RTL the dot column hugs the right edge: with a 200px width and 20px dots the
                // center is at x=190.
                centerX = getWidth() - (dotSize / 2);
                textOffsetX = dotSize - DensityUtils.dpToPx(10);
            } else {
                centerX = dotSize / 2;
                textOffsetX = dotSize + DensityUtils.dpToPx(10);
            }
            int size = steps.size();
            float top = 0.0f;
            for (int i = 0; i < size; i++) {
                if (canvas != null) {
                    canvas.drawCircle(centerX, (dotSize / 2) + top, dotSize / 2, linePaint);
                }
                // Skipped for the last step; the bar, 2dp either side of the center, runs from the
                // bottom of this dot to the bottom of the next one, e.g. with 20px dots and a 44px
                // step, i=0 covers y 20 to 64 while the next dot spans 44 to 64.
                if (i < steps.size() - 1 && canvas != null) {
                    canvas.drawRect(
                            centerX - DensityUtils.dpToPx(2),
                            dotSize + top,
                            centerX + DensityUtils.dpToPx(2),
                            (i + 1) * stepHeight + dotSize,
                            linePaint);
                }
                // Only the first character's bounds are measured, and they are used to center the
                // number vertically.
                numberPaint.getTextBounds(String.valueOf(i), 0, 1, textBounds);
                // Bounds are relative to the baseline, so with top=-14 and bottom=0 this is -7 and
                // the baseline lands 7px below the dot center, putting the glyph's middle on it.
                int textCenterOffset = (textBounds.top + textBounds.bottom) / 2;
                if (canvas != null) {
                    canvas.drawText(String.valueOf(i), centerX, (dotSize / 2) + top - textCenterOffset, numberPaint);
                }
                String text = steps.get(i).getText();
                if (canvas != null) {
                    // Save and restore keep the translate below from building up across steps.
                    canvas.save();
                }
                if (canvas != null) {
                    canvas.translate(textOffsetX, top);
                }
                // The text is wrapped to the width left after the dot column and a 10dp gap, and
                // drawn from the translated origin at the top of the step.
                new StaticLayout(
                        text, 0, text.length(), textPaint,
                        (int) (getWidth() - dotSize - DensityUtils.dpToPx(10)),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).draw(canvas);
                if (canvas != null) {
                    canvas.restore();
                }
                top += stepHeight;
            }
        }
        AppLog2.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
