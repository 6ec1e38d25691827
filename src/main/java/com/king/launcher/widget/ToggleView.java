package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.sys.launcher.app.BaseApplication;

/**
 * View customizada para desenhar um controle Toggle/Switch (botao de alternancia).
 * A renderizacao eh feita usando Paints para circulos, retangulos e o "glow" de clique.
 */
public class ToggleView extends View {

    private static final String TAG = StringLookup.decode("");
    private boolean disabled;
    private float coef;
    private boolean pressed;
    private Paint thumbPaint;
    private Paint trackPaint;
    private Paint glowPaint;
    private int color;
    private float density;

    public ToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inicializacao dos objetos Paint
        this.thumbPaint = new Paint();
        this.thumbPaint.setAntiAlias(true);
        this.thumbPaint.setColor(0xFFB0B0B0);

        // Nota: setShadowLayer requer que o layer type seja LAYER_TYPE_SOFTWARE para aparecer
        // na telinha, o que foi feito no final do construtor.
        this.thumbPaint.setShadowLayer(5.0f, 3.0f, 3.0f, 0x80000000);

        this.trackPaint = new Paint();
        this.trackPaint.setColor(0xFF868686);

        this.glowPaint = new Paint();
        this.glowPaint.setColor(0x7787D065); // Cor com alpha para o efeito de clique

        // tipo padrao
        this.color = 0xFFB0B0B0;

        Resources resources = this.getResources();
        this.density = resources.getDisplayMetrics().density;

        // Aplica o layer type de SOFTWARE para o setShadowLayer funcionar corretamente.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.thumbPaint);
    }

    // Sobrecarga para usar o construtor com defStyle padrao
    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        float height = getHeight();
        float width = getWidth();

        // Muda a cor da trilha (track) se estiver pressionado
        if (this.pressed) {
            this.trackPaint.setColor(0xFF5BA547);
            this.thumbPaint.setColor(0xFF87D065);
        }

        float trackHeight = 10.0f * this.density;
        float radius = 5.0f * this.density;
        float trackStroke = (height - trackHeight) / 2.0f; // Calcula o espaco lateral da barra

        // Calculos para a posicao horizontal do "botao" (thumb)
        float trackStart = (width - 20.0f * this.density) / 2.0f + 0.0f; // Inicio do traco/botao
        float centerY = height / 2.0f;

        // Desenha a trilha
        canvas.drawCircle(trackStart, centerY, radius, this.trackPaint);
        float airAboveLine = width - trackStart;
        canvas.drawCircle(airAboveLine, centerY, radius, this.trackPaint);
        canvas.drawRect(trackStart, trackStroke, airAboveLine, height - trackStroke, this.trackPaint);

        // Calcula o deslocamento do botao com base no 'coef'
        float trackEnd = width - trackStart * 2.0f;
        float thumbOffsetX = trackStart + this.coef * trackEnd;
        float thumbRadius = trackHeight / 1.2f; // Tamanho do botao

        // Desenha o "botao" (thumb)
        canvas.drawCircle(thumbOffsetX, centerY, thumbRadius, this.thumbPaint);

        // Efeito de "Glow" no clique
        if (this.pressed && !this.disabled) {

            // 1. Extrai o Alpha da Cor de Origem (color)
            // Desloca para a direita (>>>)
            int sourceAlpha = (this.color >>> 24);

            // 2. Aplica o fator (1.0f - this.coef)
            int alphaValue = Math.round((float) sourceAlpha * (1.0f - this.coef));

            // 3. Combina o nova Alpha com o RGB da Cor de Origem (color)
            int color = (alphaValue << 24) | (this.color & 0x00FFFFFF);

            // Logica para calcular o tamanho do glow
            float coef = trackHeight * 2.0f;
            float currentGlowSize = coef * this.coef;
            this.glowPaint.setColor(color);
            float centerGlowX = width / 2.0f;

            canvas.drawCircle(centerGlowX, centerY, currentGlowSize, this.glowPaint);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void markPressed() {
        this.pressed = true;
        this.coef = 0.000f;
    }

    public void resetState() {
        if (BaseApplication.getAppContext() != null) {
            this.pressed = false;
            this.disabled = false;
            this.coef = 0.000f;

            this.thumbPaint.setColor(0xFFB0B0B0);
            this.trackPaint.setColor(0xFF868686);

            this.invalidate();
        }
    }

    public void markDisabled() {
        this.disabled = true;
    }

    public void setCoef(float coef) {
        this.coef = coef;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public float getCoef() {
        return this.coef;
    }
}
