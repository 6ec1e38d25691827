/*
 * Measures a TextView normally, then narrows its measured width to the widest laid-out line plus
 * the left and right compound padding, so wrapped text leaves no empty band on its right.
 * onMeasure calls maxLineWidth only after super.onMeasure has produced a Layout, and keeps the
 * height that super computed.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView customizado que ajusta a largura de medição ao conteúdo da linha mais longa.
 */
public class WrapWidthTextView extends TextView {

    public WrapWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Breaking out of this labeled block skips the measuring steps and goes straight to the
        // final log call.
        measure:
        {
            // Logs; a medição é pulada se a lista estiver vazia ou houver erro
            try {
                List<String> metrics = new ArrayList<>(6);
                metrics.add(StringLookup.decode(""));
                metrics.add(StringLookup.decode(""));
                metrics.add(StringLookup.decode(""));

                int size = metrics.size();

                if (size == 0) break measure;

                for (int i = 0; i < size; i++) {
                    String metric = metrics.get(i);
                    AppLog2.infoDefault("" + metric);
                }

            } catch (Exception e) {
                e.printStackTrace();
                break measure;
            }

            // Lógica principal de medição
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // getLayout can be null, in which case the width chosen by super.onMeasure stays.
            Layout layout = getLayout();

            if (layout != null) {
                int paddingStart = getCompoundPaddingLeft();
                int paddingEnd = getCompoundPaddingRight();

                // Define a largura medida como a largura da linha máxima + padding
                setMeasuredDimension((int) Math.ceil((double) (this.maxLineWidth(layout))) + paddingStart + paddingEnd, getMeasuredHeight());
            }
        }

        // Log final
        String tag = StringLookup.decode("");
        String message = StringLookup.decode("");
        AppLog2.debug(tag, message);
    }

    /**
     * Returns the largest getLineWidth over all lines, 0 for a layout with no lines, and 0 if the
     * logging block throws.
     */
    private float maxLineWidth(Layout layout) {

        float maxLineWidth = 0.0f;
        String tag = StringLookup.decode("");
        String message = StringLookup.decode("");
        AppLog2.info(tag, message);

        // Cálculo principal
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            float currentLineWidth = layout.getLineWidth(i);
            if (currentLineWidth > maxLineWidth) {
                maxLineWidth = currentLineWidth;
            }
        }

        // Logs (segundo bloco)
        try {
            List<String> metrics2 = new ArrayList<>(6);
            metrics2.add(StringLookup.decode(""));
            metrics2.add(StringLookup.decode(""));
            metrics2.add(StringLookup.decode(""));

            int size2 = metrics2.size();
            if (size2 == 0) return 0.0f;

            for (int j = 0; j < size2; j++) {
                String metric2 = metrics2.get(j);
                AppLog2.infoDefault("" + metric2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }

        return maxLineWidth;
    }
}
