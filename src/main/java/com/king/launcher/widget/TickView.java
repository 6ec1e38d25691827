package com.king.launcher.widget;

import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.sys.launcher.app.BaseApplication;

/**
 * View customizada para desenhar um checkbox simples (quadrado arredondado com um tique).
 */
public class TickView extends View {

    private float alphaFactor;
    private int tickColor;

    private float cornerY = 0.0f;
    private float cornerX = 0.0f;

    private float strokeWidth = 0.0f;
    private float tickStroke = 0.0f;
    private float tickInset = 0.0f;

    private Paint strokePaint = new Paint();
    private RectF rect = new RectF();
    private Path tickPath = new Path();

    // Construtores
    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        float cornerRadius = DensityUtils.dpToPx(context, 5.0f);
        this.cornerX = this.cornerY = cornerRadius;

        this.strokeWidth = DensityUtils.dpToPx(context, 1.0f);
        this.tickStroke = DensityUtils.dpToPx(context, 2.5f);
        this.tickInset = DensityUtils.dpToPx(context, 4.5f);
        this.tickColor = 0xFF3488EB;

        this.strokePaint.setDither(true);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setPathEffect(new CornerPathEffect(DensityUtils.dpToPx(context, 1.0f)));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (BaseApplication.getAppContext() != null) {
            super.onDraw(canvas);

            int height = getHeight();
            int width = getWidth();

            // Desenha a borda (stroke)
            this.strokePaint.setAlpha(255);
            this.strokePaint.setColor(0xFF888888); // Cor cinza
            this.strokePaint.setStrokeWidth(this.strokeWidth);

            // Define o retangulo de desenho
            this.rect.set(0.0f + this.strokeWidth, 0.0f + this.strokeWidth,
                    width - this.strokeWidth, height - this.strokeWidth);
            canvas.drawRoundRect(this.rect, this.cornerX, this.cornerY, this.strokePaint);

            // 1. Extrai o Alpha da Cor de Destino (o componente Alpha dos 32 bits)
            // Desloca o int 24 bits para a direita para que o Alpha (MSB) ocupe os 8 bits menos significativos.
            int destAlpha = (this.tickColor >>> 24);

            // 2. Aplica o fator (alphaFactor)
            int newAlpha = Math.round((float) destAlpha * this.alphaFactor);

            // 3. Combina o novo Alpha com o RGB original da Cor de Destino
            int alphaColor = (newAlpha << 24) | (this.tickColor & 0x00FFFFFF);

            this.strokePaint.setColor(alphaColor);

            // Desenha o tique (caminho)
            this.strokePaint.setStrokeWidth(this.tickStroke);
            this.tickPath.moveTo(this.tickInset, height >> 1);
            int quarterHeight = height >> 2;
            this.tickPath.lineTo(this.tickInset + (float) quarterHeight, (float) (quarterHeight + (height >> 1)));
            this.tickPath.lineTo(width - this.tickInset, (float) quarterHeight);
            canvas.drawPath(this.tickPath, this.strokePaint);

            this.tickPath.reset();
        }
        String tag = StringLookup.decode("");
        String message = StringLookup.decode("");
        AppLog2.debug(tag, message);
    }

    @Override
    public void setAlpha(float alpha) {
        this.alphaFactor = alpha;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
