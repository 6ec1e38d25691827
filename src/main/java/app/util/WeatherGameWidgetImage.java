/*
 * Builds the daily-game weather widget picture in a reusable bitmap, from either a still image or
 * an animated Movie decoded from bytes. setImageData and setMovieData each replace the other
 * source, so only the latest one is drawn. GameBitmapCreator.create draws that source stretched to
 * the size of the current layout mode, then a dark gradient across the top and the title text. In
 * layout mode 2 it also cuts the result to a mask. The movie frame comes from animationTime, which
 * only moves when updateAnimationTime is called before create; otherwise the first frame is drawn.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class WeatherGameWidgetImage extends BaseWidgetImage {
    private static final String logTag = StringDecoder.decode("");
    private Context context;
    private Movie movie;
    /**
     * Uptime of the first updateAnimationTime call; zero means the animation has not started yet.
     */
    private long animationStartTime;
    /**
     * Offset in milliseconds into the movie, always in the range from 0 up to, but not including,
     * its duration.
     */
    private int animationTime;
    /**
     * Output buffer that create draws into and returns, reused as long as the layout mode stays
     * the same.
     */
    private Bitmap cachedBitmap;
    /**
     * Starts at -1 so the first create allocates a buffer, unless getCachedMode also returns -1.
     */
    private int lastLayoutMode = -1;
    private final Paint shadePaint;
    private final Paint textPaint;
    private final Bitmap maskBitmap;
    private Bitmap imageBitmap;
    /**
     * Set by setImageData even when decoding fails, so readers also check imageBitmap for null and
     * recycling.
     */
    private boolean imageLoaded = false;

    public WeatherGameWidgetImage(Context context) {
        this.context = context;
        setCreator(new GameBitmapCreator());

        // Runs from transparent at y=56 to half-opaque black (alpha 0x7F) at y=0, so the top edge
        // is darkest and the shade fades out downward.
        final LinearGradient shader = new LinearGradient(0, 56, 0, 0, 0x00000000, 0x7F000000, Shader.TileMode.MIRROR);
        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setShader(shader);

        textPaint = new Paint();
        textPaint.setColor(WallpaperUtils2.textShadowColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(26.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Load mask bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes in two passes: the first only reads the dimensions, and the second decodes
        // scaled down near 560x152 as RGB_565, which uses 2 bytes per pixel.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.context.getResources(), R.drawable.weather_widget_game_christmas_mask, options);
        options.inSampleSize = computeSampleSize(options, 560, 152);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        maskBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.weather_widget_game_christmas_mask, options);
    }

    @Override
    public boolean registerTexture() {
        // True only for a live decoded still image; a movie on its own reports false.
        if (imageLoaded && imageBitmap != null && !imageBitmap.isRecycled()) {
            return true;
        }
        return false;
    }

    /**
     * Picks the largest power of two that keeps the halved size at least as big as the request.
     * Example: 2240x608 against 560x152 halves to 1120x304, so s=1 gives 2, s=2 gives 4 (152>=152,
     * 560>=560), and s=4 stops at 76<152, returning 4. A 1000x300 source halves to 500x150, which
     * is under 152, so it stays 1.
     */
    private int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // BitmapFactory treats any sample size of 1 or less as 1, so 0 decodes at full size.
            sampleSize = 0;
        } else {
            final int height = options.outHeight;
            final int width = options.outWidth;

            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                while ((halfHeight / sampleSize) >= reqHeight && (halfWidth / sampleSize) >= reqWidth) {
                    sampleSize *= 2;
                }
            }
        }

        String seed = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(seed + StringDecoder.decode(""));
        for (int i = seed.length() - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        if (builder.toString().isEmpty()) {
            return 0;
        }
        return sampleSize;
    }

    /**
     * Null bytes leave all state unchanged. Otherwise the movie replaces any still image. If
     * decoding yields null, create draws neither source, only the shade and the text.
     */
    public void setMovieData(byte[] bytes) {
        HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));
            if (bytes != null) {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + bytes.length);
                movie = Movie.decodeByteArray(bytes, 0, bytes.length);
                // Clearing the flag and recycling the bitmap makes create and registerTexture fall
                // through to the movie.
                imageLoaded = false;
                if (imageBitmap != null && !imageBitmap.isRecycled()) {
                    imageBitmap.recycle();
                    imageBitmap = null;
                }
                markDirty();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public void setImageData(byte[] bytes) {
        if (bytes != null) {
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + bytes.length);

            // The old bitmap is recycled before the new decode, so the two are never held at once.
            if (imageBitmap != null && !imageBitmap.isRecycled()) {
                imageBitmap.recycle();
                imageBitmap = null;
            }

            // 根据布局模式选择不同的位图尺寸
            int bitmapWidth, bitmapHeight;
            // The decode target matches the buffer size create uses for the same mode, so the
            // image is stretched by less than a factor of two.
            if (AutoReverseManager.getCachedMode() == 2) {
                bitmapWidth = 560;
                bitmapHeight = 152;
            } else {
                bitmapWidth = 405;
                bitmapHeight = 120;
            }

            // 优化BitmapFactory使用
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Example: an 810x240 image in the other mode halves to 405x120, which still meets
            // 405x120, so the sample size is 2.
            options.inSampleSize = computeSampleSize(options, bitmapWidth, bitmapHeight);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            imageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (imageBitmap == null) {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // With a failed decode and the movie released just after, create draws no source at
            // all.
            imageLoaded = true;
            releaseMovie();
            markDirty();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public Movie getMovie() {
        return movie;
    }

    /**
     * Only drops the reference; Movie has no explicit release call.
     */
    public void releaseMovie() {
        Logger7.track(logTag, StringDecoder.decode(""));
        if (movie != null) {
            movie = null;
        }
    }

    /**
     * Must only run while a movie is set, because it reads movie.duration(). Example: a start of
     * 10000, a now of 13500 and a duration of 1000 give 500, so the animation loops.
     */
    public void updateAnimationTime() {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            long now = SystemClock.uptimeMillis();
            if (animationStartTime == 0) {
                animationStartTime = now;
            }
            int duration = movie.duration();
            // A duration of 0 would make the modulo divide by zero, so a one-second loop is used
            // instead.
            if (duration == 0) {
                duration = 1000;
            }

            animationTime = (int) ((now - animationStartTime) % duration);
        }
        BaseApplication.getAppContext();
    }

    class GameBitmapCreator extends BitmapCreator {
        @Override
        public Bitmap create() {
            String title = context.getString(R.string.weather_widget_daily_game);
            int layoutMode = AutoReverseManager.getCachedMode();

            // Drawing only happens for one push-manager state; any other state gets a fresh blank
            // 1x1 bitmap.
            if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getState())) {
                if (layoutMode == 2) {
                    // 初始化或重用缓冲区
                    if (lastLayoutMode != layoutMode) {
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            cachedBitmap.recycle();
                            cachedBitmap = null;
                        }
                        cachedBitmap = Bitmap.createBitmap(560, 152, Bitmap.Config.ARGB_8888);
                        lastLayoutMode = layoutMode;
                    }

                    Canvas canvas = new Canvas(cachedBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    if (imageBitmap != null && !imageBitmap.isRecycled() && imageLoaded) {
                        Rect dstRect = new Rect(0, 0, 560, 152);
                        // A null source rectangle stretches the whole image to 560x152, whatever
                        // its aspect ratio.
                        canvas.drawBitmap(imageBitmap, null, dstRect, paint);
                    } else if (movie != null) {
                        movie.setTime(animationTime);

                        // Scales the movie to fill the buffer on each axis separately. Example: a
                        // 280x76 movie gets 2.0 on both axes.
                        float scaleX = 560 * 1.0f / movie.width();
                        float scaleY = 152 * 1.0f / movie.height();
                        // save and restore limit the scale to the movie, so the shade and text are
                        // drawn at buffer coordinates.
                        canvas.save();
                        canvas.scale(scaleX, scaleY);
                        movie.draw(canvas, 0, 0, paint);
                        canvas.restore();
                    }

                    // Draw gradient shade
                    Rect mShadowRect = new Rect(0, 0, 560, 56 - 1);
                    canvas.drawRect(mShadowRect, shadePaint);

                    // Draw Text
                    canvas.drawText(title, 18, 30, textPaint);

                    // Draw mask
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    Rect maskRect = new Rect(0, 0, 560, 152);
                    canvas.drawBitmap(maskBitmap, null, maskRect, paint);

                    return cachedBitmap;
                } else {
                    // 初始化或重用缓冲区
                    if (lastLayoutMode != layoutMode) {
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            cachedBitmap.recycle();
                            cachedBitmap = null;
                        }
                        // Compact layout: 405x120, with a smaller text inset and no mask.
                        cachedBitmap = Bitmap.createBitmap(405, 120, Bitmap.Config.ARGB_8888);
                        lastLayoutMode = layoutMode;
                    }

                    Canvas canvas = new Canvas(cachedBitmap);
                    if (imageBitmap != null && !imageBitmap.isRecycled() && imageLoaded) {
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        Rect dstRect = new Rect(0, 0, 405, 120);
                        canvas.drawBitmap(imageBitmap, null, dstRect, paint);
                    } else if (movie != null) {
                        movie.setTime(animationTime);

                        float scaleX = 405 * 1.0f / movie.width();
                        float scaleY = 120 * 1.0f / movie.height();
                        canvas.save();
                        canvas.scale(scaleX, scaleY);
                        movie.draw(canvas, 0, 0);
                        canvas.restore();
                    }

                    // Draw gradient shade
                    Rect mShadowRect = new Rect(0, 0, 405, 56 - 1);
                    canvas.drawRect(mShadowRect, shadePaint);

                    // Draw Text
                    canvas.drawText(title, 10, 30, textPaint);

                    return cachedBitmap;
                }
            }

            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean autoRecycle() {
            // create returns cachedBitmap, which later calls keep drawing into, so the creator
            // reports it as not to be recycled automatically.
            return false;
        }
    }
}
