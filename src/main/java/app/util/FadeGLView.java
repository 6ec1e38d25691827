/*
 * Draws a GL content view clipped to a rectangle and, while a fade is under way, draws a
 * screenshot bitmap over it with opacity equal to the fade amount. The constructor hands every
 * argument to DragBitmapView and keeps the content view for drawing and for getContentView. onDraw
 * relies on the inherited fadeAmount, bitmap, paint, clipRect and container fields.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.king.launcher.Launcher;
import com.sys.gl.view.GLView;

public class FadeGLView extends DragBitmapView {

    private GLView contentView;

    public FadeGLView(Launcher launcher, Bitmap screenshot, int x, int y, int w, int h, int anchorX, int anchorY, float progress, GLView content) {
        super(launcher, screenshot, x, y, w, h, anchorX, anchorY, progress, content);
        this.contentView = content;
        setFreeLayoutEnabled(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        drawn = true;
        // The overlay is drawn only when fadeAmount is positive and a screenshot exists; at 0.25
        // the bitmap is drawn with alpha (int)(0.25 * 255) = 63.
        boolean drawFadeAnimation = fadeAmount > 0 && bitmap != null;
        if (drawFadeAnimation) {
            paint.setAlpha(drawFadeAnimation ? (int) ((1.f - fadeAmount) * 255) : 255);
        }
        canvas.save();
        canvas.clipRect(clipRect);
        contentView.draw(canvas);
        if (drawFadeAnimation) {
            paint.setAlpha((int) (fadeAmount * 255));
            canvas.save();
            // Stretches the bitmap to fill the container, e.g. a 540-wide bitmap in a 1080-wide
            // container is scaled by 2 horizontally.
            canvas.scale(container.getWidth() / (float) bitmap.getWidth(),
                    container.getHeight() / (float) bitmap.getHeight());
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
        canvas.restore();
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public GLView getContentView() {
        return contentView;
    }
}
