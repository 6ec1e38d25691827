package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The 3D clock's dial-button sheet: one texture painted in the clock theme's colours (ThemeConfig2.theme) with the
 * button's background normal and pressed (the quads) and its mark normal and pressed (the regions), side by side.
 */
public class AlarmClockTheme {
    private static final int CELL = 64;

    public final HomeLayout.TexturedQuad normalQuad = new HomeLayout.TexturedQuad(0, 0, CELL, CELL);
    public final HomeLayout.TexturedQuad pressedQuad = new HomeLayout.TexturedQuad(CELL, 0, CELL, CELL);
    public final HomeLayout.TexturedQuad normalRegion = new HomeLayout.TexturedQuad(2 * CELL, 0, CELL, CELL);
    public final HomeLayout.TexturedQuad pressedRegion = new HomeLayout.TexturedQuad(3 * CELL, 0, CELL, CELL);

    private final BitmapTexture texture = new BitmapTexture();

    public AlarmClockTheme(Context context, Resources resources) {
        Bitmap bitmap = Bitmap.createBitmap(4 * CELL, CELL, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = CELL / 2f - 2;
        paint.setColor(ThemeConfig2.theme.backgroundColor);
        canvas.drawCircle(CELL / 2f, CELL / 2f, radius, paint);
        paint.setColor(ThemeConfig2.theme.dividerColor);
        canvas.drawCircle(CELL + CELL / 2f, CELL / 2f, radius, paint);
        paint.setColor(ThemeConfig2.theme.primaryColor);
        canvas.drawCircle(2 * CELL + CELL / 2f, CELL / 2f, radius / 2, paint);
        paint.setColor(ThemeConfig2.theme.accentColor);
        canvas.drawCircle(3 * CELL + CELL / 2f, CELL / 2f, radius / 2, paint);
        texture.setBitmap(bitmap);
        texture.setWidth(bitmap.getWidth());
        texture.setHeight(bitmap.getHeight());
    }

    public ImageTexture getTexture() {
        return texture;
    }
}
