/*
 * Live wallpaper service whose engine shows one static image. When the engine is created, it loads
 * a drawable on a new thread, stretches it vertically to the screen height into a screen-sized
 * bitmap and then draws that bitmap. The surface-created callback also calls drawToSurface, which
 * does nothing until the bitmap exists, so the image is drawn by whichever of the two runs once
 * both the bitmap and the surface are ready.
 */
package com.king.launcher.wallpaper;

import app.util.WallpaperBitmapLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallPaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    class LiveEngine extends Engine {
        private Bitmap wallpaperBitmap;

        private LiveEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // With offset notifications off, the engine gets no scroll offsets from the home
            // screen and the image never pans.
            setOffsetNotificationsEnabled(false);
            new Thread() {
                @Override
                public void run() {
                    loadWallpaper();
                }
            }.start();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            drawToSurface();
        }

        private void drawToSurface() {
            // Nothing to draw until the loader thread has stored the bitmap.
            if (wallpaperBitmap == null) {
                return;
            }
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            Canvas canvas = surfaceHolder.lockCanvas(null);
            if (canvas != null) {
                // Drawn at the origin without scaling because the bitmap already has the screen's
                // size.
                canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
        }

        private void loadWallpaper() {
            Context context = LiveWallPaperService.this;
            try {
                Drawable drawable = WallpaperBitmapLoader.loadStarrySkyDrawable(context);

                int height = context.getResources().getDisplayMetrics().heightPixels;
                int width = context.getResources().getDisplayMetrics().widthPixels;
                // Only the vertical axis is scaled: a drawable 1200 pixels tall on a 2400-pixel
                // screen gets scale 2. Its intrinsic width is kept, and anything wider than the
                // screen is cut off at the bitmap's edge.
                float scale = (float) height / drawable.getIntrinsicHeight();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(1, scale);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                wallpaperBitmap = bitmap;
                drawToSurface();
            } catch (Exception e) {
                // 加载或绘制失败时忽略
            }
        }
    }
}
