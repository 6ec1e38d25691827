/*
 * Draws its text either normally or, when the gradient switch is on, by hand with a horizontal
 * linear gradient shader spanning the view's measured width, centered in the view. Both paths use
 * the same color array. onDraw builds a repeating gradient from it on every frame, while onLayout
 * installs a clamped diagonal gradient on the paint when the layout changes and the switch is off,
 * and the normal super.onDraw then draws with it. The setters only store state, and the onLayout
 * shader is not rebuilt until the next changed layout.
 */
package com.king.launcher.billing.widget;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class GradientColorTextView extends AppCompatTextView {
    private int gradientWidth = 0;
    private LinearGradient gradient;
    private Rect textBounds = new Rect();
    private TextPaint paint;
    private boolean gradientEnabled = false;

    /**
     * Any array assigned here needs at least two colors for the onDraw gradient and exactly two
     * for the onLayout gradient, whose positions array is {0, 1}.
     */
    private int[] gradientColors = {0xFF12ECDF, 0xFF17C0E2};// default colors

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the flag and does not invalidate, so the choice shows on the next draw.
     */
    public void setSwitch(boolean gradient) {
        gradientEnabled = gradient;
    }

    public void setGradientColor(int[] gradientColor) {
        gradientColors = gradientColor;
        invalidate();
    }

    /**
     * true restores the default pair and false uses solid white; neither branch invalidates or
     * rebuilds the shader that onLayout set.
     */
    public void setGradientColor(boolean isGradient) {
        if(isGradient) {
            gradientColors = new int[]{0xFF12ECDF, 0xFF17C0E2};
        }else
            gradientColors = new int[]{Color.WHITE, Color.WHITE};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn when the lookups fail or yield no entries.
        drawing:
        {
            try {
                List<String> mlist = new ArrayList<>(9);
                mlist.add(StringLookup.decode(""));

                mlist.add(StringLookup.decode(""));
                mlist.add(StringLookup.decode(""));
                int lsize = mlist.size();
                if (lsize == 0) {
                    break drawing;
                }
                for (int i = 0; i < lsize; i++) {
                    String adtheme = mlist.get(i);
                    adtheme += "";
                    AppLog2.infoDefault(adtheme);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break drawing;
            }
            if (gradientEnabled) {
                gradientWidth = getMeasuredWidth();
                paint = getPaint();
                String text = getText().toString();
                paint.getTextBounds(text, 0, text.length(), textBounds);
                float textHeight = paint.getFontMetrics().bottom;
                gradient = new LinearGradient(0, 0, (float) gradientWidth, 0, gradientColors, null, Shader.TileMode.REPEAT);
                paint.setShader(gradient);
                // Integer division centers the text: a measured width of 200 and a bounds width of
                // 80 give x = 100 - 40 = 60, and the baseline is half the view height plus half
                // the bounds height.
                canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
            } else {
                super.onDraw(canvas);
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int q = 0;
        for (int i = 0; i <= 10; i++) {
            if (q / 2 == 0) {
                q--;
            } else {
                q++;
            }
        }
        if (changed) {
            if (!gradientEnabled) {
                getPaint().setShader(new LinearGradient(0, 0, getWidth(), getHeight(), gradientColors,
                        new float[]{0, 1}, Shader.TileMode.CLAMP));
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

    }

    @Override
    public void invalidate() {
        super.invalidate();
    }
}
