package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.king.launcher.R;

public class GamePlayIcon extends TypefaceIcon {
    private final BitmapFactory.Options decodeOptions;
    private final BitmapTexture.BitmapCreator renderer;
    private final TextPaint textPaint;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect dstRect;
    private Context context;
    private Rect srcRect;
    private static final String DECODED_TEXT = StringDecoder.decode("");

    public GamePlayIcon(Context context, Typeface typeface) {
        super(context, typeface);
        this.context = context;
        this.renderer = new Renderer();
        this.textPaint = new TextPaint();
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setShadowLayer(7f, 0f, 3f, 0xffd03d00);
        this.textPaint.setColor(WallpaperUtils2.textShadowColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(34);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inScaled = false;
        decodeOptions.inMutable = true;
        this.decodeOptions.inSampleSize = 1;
        srcRect = new Rect(0, 0, 156, 76);
        dstRect = new Rect(0, 0, 156, 76);
        setBitmapCreator(renderer);
    }


    @Override
    protected void onRefresh() {
        rebuildBitmap();
    }

    class Renderer extends BitmapTexture.BitmapCreator {
        @Override
        public Bitmap create() {
            Bitmap dest = Bitmap.createBitmap(156, 76, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dest);
            String s = context.getResources().getString(R.string.game_play);
            float textSize = textPaint.getTextSize();
            final int maxWidth = 110;
            // Shrink the text until it fits the available width
            while (textPaint.measureText(s) > maxWidth) {
                textSize--;
                textPaint.setTextSize(textSize);
            }
            textPaint.setTextSize(textSize);
            float x1 = (156f - textPaint.measureText(s)) / 2F;
            switch (ScreenConfig.getCachedMode()) {
                case 1:
                    Bitmap gameIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_widget_game_consoles_play, decodeOptions);
                    canvas.drawBitmap(gameIcon, srcRect, dstRect, fillPaint);
                    canvas.drawText(s, x1, 46f, textPaint);
                    break;
                case 2:
                    Bitmap gameIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_widget_game_christmas_play, decodeOptions);
                    canvas.drawBitmap(gameIcon1, srcRect, dstRect, fillPaint);
                    canvas.drawText(s, x1, 46f, textPaint);
                    break;
            }
            return dest;
        }
    }
}
