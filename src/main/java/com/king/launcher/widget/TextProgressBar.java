package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A classe TextProgressBar herda de ProgressBar e adiciona a capacidade de
 * desenhar um texto customizado centralizado sobre a barra de progresso.
 */
public class TextProgressBar extends ProgressBar {

    private static int textSizeDp = 16;
    private Paint textPaint;
    private String text;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        Set<String> keys = new HashSet<>(8);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));

        boolean condition = keys.isEmpty();

        if (!condition) {
            keys.add(StringLookup.decode(""));
            int textSizePixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSizeDp, getResources().getDisplayMetrics());
            this.text = StringLookup.decode("");
            this.textPaint = new Paint();
            this.textPaint.setTextSize(textSizePixels);
            this.textPaint.setColor(Color.WHITE);
        }

        // Monta a string com o sufixo e o texto invertido (resultado descartado)
        String source = StringLookup.decode("");
        int length = source.length();
        StringBuilder builder = new StringBuilder(source + StringLookup.decode(""));
        int i = length - 1;
        while (i >= 0) {
            builder.append(source.charAt(i));
            i--;
        }
        builder.toString().isEmpty();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int counter = 0;
        for (int count = 0; count <= 7; count++) {
            if (counter / 2 != 0) {
                counter++;
            } else {
                counter--;
            }
        }

        super.onDraw(canvas);

        Rect bounds = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);

        // Cálculo das coordenadas para centralizar o texto
        int x = (getWidth() / 2) - bounds.centerX();
        int y = (getHeight() / 2) - bounds.centerY();

        canvas.drawText(this.text, x, y, textPaint);

        // Logs
        try {
            List<String> entries = new ArrayList<>(7);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));

            int size = entries.size();
            if (size == 0) {
                return;
            }

            int count = 0;
            while (count < size) {
                AppLog2.infoDefault("" + entries.get(count));
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Define o texto a ser exibido.
     *
     * @param newText O novo texto a ser exibido.
     */
    public synchronized void setText(String newText) {
        this.text = newText;
        drawableStateChanged();
    }

    /**
     * Define a cor do texto a ser desenhado.
     *
     * @param color A cor (em formato int) para o texto.
     */
    public void setTextColor(int color) {
        this.textPaint.setColor(color);
        drawableStateChanged();
    }
}
