/*
 * Plays an animated GIF through android.graphics.Movie in a custom View, and shows a placeholder
 * bitmap while no movie is loaded. The movie comes from a styled attribute read at construction or
 * from a stream given to setMovieResource. onMeasure derives a scale and a scaled size from the
 * movie, and onLayout turns that size into centring offsets. onDraw paints an optional blurred
 * backdrop, advances the playback time from the uptime clock and draws the scaled frame at those
 * offsets. Each unpaused draw asks for another redraw while the visible flag is set, and the
 * visibility callbacks keep that flag current.
 */
package com.king.launcher.applock.util;

import app.util.AppContext2;
import app.util.AppLog2;
import app.util.ImageBlur;
import app.util.ScreenUtils2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

public class GifMovieView extends View {
    private Context context = null;
    private Movie movie;
    private Bitmap blurBitmap;
    private int gifResId;
    /**
     * Playback position in milliseconds, kept in the range 0 to duration-1 by advanceFrame and
     * passed to Movie.setTime by drawFrame.
     */
    private int currentFrameTime = 0;
    /**
     * Uptime of the first advanceFrame call. Zero means playback has not started, and the next
     * call sets it.
     */
    private long startTime;
    /**
     * Set in onMeasure. drawFrame scales the canvas by it and divides the offsets by it.
     */
    private float scale;
    private float offsetX;
    private float offsetY;
    private int scaledWidth;
    private int scaledHeight;
    /**
     * A loopCount of -100 loops without limit. Otherwise loopIndex counts the wraps detected in
     * advanceFrame, up to loopCount.
     */
    private int loopIndex;
    private int loopCount;
    /**
     * When positive and wider than the movie, onMeasure scales the movie up to this width and uses
     * the screen's long side as the height.
     */
    private int maxWidth;
    /**
     * When true, drawFrame always shows the movie at time 1 instead of the running position.
     */
    private boolean frozenFrame = false;
    private boolean loopEnded;

    protected int placeholderResId = 0;
    protected Bitmap placeholderBitmap = null;
    /**
     * Target bounds for the placeholder. onMeasure sets them to the full measure-spec size when
     * there is no movie.
     */
    protected Rect destRect = new Rect(0, 0, 0, 0);
    protected Paint placeholderPaint = null;
    private volatile boolean paused = false;
    private boolean visible = true;

    public GifMovieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs, defStyleAttr);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifMoviewViewStyle);
        this.context = context;
    }

    /**
     * Decodes only while no movie is loaded, so a later call with another stream is ignored.
     * requestLayout makes onMeasure recompute the size from the new movie's dimensions.
     */
    public synchronized void setMovieResource(InputStream inputStream) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        if (movie == null && inputStream != null) {
            movie = Movie.decodeStream(inputStream);
            if (movie != null) {
                requestLayout();
            }
        }

        HashSet<String> tags = new HashSet<>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (this.movie != null) {
            int movieWidth = this.movie.width();
            int movieHeight = this.movie.height();

            // Zero means no upscaling. It becomes nonzero only when maxWidth exceeds the movie
            // width.
            float scaleW = 0.0F;
            if (this.maxWidth > 0 && this.maxWidth > movieWidth) {
                scaleW = (float) this.maxWidth / (float) movieWidth;
            }

            float scaleH = 1.0F;
            float scaleX = 1.0F;
            // Mode 0 is MeasureSpec.UNSPECIFIED, so an unbounded dimension never shrinks the
            // movie.
            if (MeasureSpec.getMode(widthMeasureSpec) != 0) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleX = (float) movieWidth / (float) maximumWidth;
                }
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != 0) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }

            if (scaleW > 0.0F) {
                this.scale = scaleW;
            } else {
                // Both ratios are at least 1, so the larger one sets a shrink factor that fits
                // both sides. For example, a 200x100 movie with an AT_MOST width of 100 and an
                // unspecified height gives scaleX 2 and scale 0.5, which measures 100x50.
                this.scale = 1.0F / Math.max(scaleX, scaleH);
            }

            this.scaledWidth = (int) ((float) movieWidth * this.scale);
            this.scaledHeight = (int) ((float) movieHeight * this.scale);
            // With maxWidth set, the height becomes the screen's long side whatever the scale. For
            // example, maxWidth 400 on a 200-wide movie gives scale 2 and width 400.
            if (this.maxWidth > 0) {
                this.scaledHeight = ScreenUtils2.getScreenLongSide(AppContext2.getContext());
            }

            this.setMeasuredDimension(this.scaledWidth, this.scaledHeight);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Without a movie, the placeholder is stretched over the raw spec sizes rather than
            // the measured size.
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            destRect.set(0, 0, w, h);
        }

        try {
            ArrayList<String> names = new ArrayList<>(6);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            final int count = names.size();
            if (count == 0) {
                return;
            }
            for (int index = 0; index < count; index++) {
                AppLog2.infoDefault("" + names.get(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            // Gives the view a software layer, so Movie frames are drawn on a software canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
            // -1 marks an absent attribute. No movie is decoded then, and onDraw uses the
            // placeholder until setMovieResource supplies one.
            gifResId = typedArray.getResourceId(R.styleable.GifMoviewView_gif, -1);
            paused = typedArray.getBoolean(R.styleable.GifMoviewView_paused, false);
            typedArray.recycle();
            if (gifResId != -1) {
                movie = Movie.decodeStream(getResources().openRawResource(gifResId));
            }
        }

        try {
            ArrayList<String> names = new ArrayList<>(1);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            final int count = names.size();
            if (count == 0) {
                return;
            }
            for (int index = 0; index < count; index++) {
                AppLog2.infoDefault("" + names.get(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        super.onLayout(changed, left, top, right, bottom);

        // Centres the scaled movie. The offset is negative when the movie is wider than the view:
        // a 300-wide view with scaledWidth 400 gives -50, which clips 50 pixels on each side.
        this.offsetX = (float) (this.getWidth() - this.scaledWidth) / 2.0F;
        this.offsetY = (float) (this.getHeight() - this.scaledHeight) / 2.0F;

        // Refreshes the flag that invalidateView checks before scheduling the next frame.
        this.visible = getVisibility() == View.VISIBLE;

        final String text = StringLookup.decode("");
        final int length = text.length();
        StringBuilder builder = new StringBuilder(text);
        builder.append(StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        final String result = builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // String.valueOf of a long is never empty, so this block runs on every draw.
        if(!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (this.movie != null) {
                // The backdrop is drawn first so that the frame paints over it.
                drawBlurBackground(canvas);

                // A paused view still draws the frame at its last position but schedules no
                // further redraw.
                if (!paused) {
                    // Update animation time
                    advanceFrame();

                    // Draw frame
                    drawFrame(canvas);

                    // Request another update
                    invalidateView();
                } else {
                    // For static display
                    drawFrame(canvas);
                }
            } else {
                // The placeholder is decoded once, on first need. A placeholderResId of 0 means
                // there is none.
                if (this.placeholderBitmap == null && this.placeholderResId != 0) {
                    this.placeholderBitmap = BitmapFactory.decodeResource(AppContext2.getContext().getResources(), this.placeholderResId);
                }

                if (this.placeholderPaint == null) {
                    this.initPaint();
                }

                if (this.placeholderBitmap != null && this.placeholderPaint != null) {
                    // A null source rect draws the whole bitmap, stretched into destRect.
                    canvas.drawBitmap(this.placeholderBitmap, null, this.destRect, this.placeholderPaint);
                }
            }

        }

        BaseApplication.getAppContext();
    }
    
    private void drawBlurBackground(Canvas canvas) {
        final String text = StringLookup.decode("");
        final int length = text.length();
        StringBuilder builder = new StringBuilder(text);
        builder.append(StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        final String result = builder.toString();
        // The blur is drawn only when ImageBlur.getMemoryRatio reports at least 2.0.
        if (ImageBlur.getMemoryRatio() >= 2.0) {
            Bitmap bitmap = getBlurBmp();

            // Uses one factor for both axes so that the bitmap height matches the view height. The
            // width follows the aspect ratio, drawn from the top-left corner.
            float scaleW = (float) getHeight() / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleW, scaleW);

            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private Bitmap getBlurBmp() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        // Moves the movie to 500 ms so the cached frame comes from that point. drawFrame sets its
        // own time before drawing, so the visible frame is unaffected.
        movie.setTime(500);
        //Get the frame
        if (blurBitmap == null) {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            Canvas frameCanvas = new Canvas(frame);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            movie.draw(frameCanvas, 0, 0);
            blurBitmap = ImageBlur.blur(getContext(), frame, 7.0F);
        }

        Bitmap res = blurBitmap;

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return res;
    }

    private void initPaint() {
        this.placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        this.placeholderPaint.setColor(Color.WHITE);
        this.placeholderPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void invalidateView() {
        // Without an application context, only a warning is logged and no redraw is requested, so
        // the animation stops.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // A hidden view requests nothing. onVisibilityChanged and onWindowVisibilityChanged
            // call back here to restart the loop when it is shown again.
            if (visible) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Calls a View method looked up by name through reflection
                    try {
                        Method method = View.class.getMethod(StringLookup.decode(""));
                        try {
                            // Any exception from the lookup or the call is printed, and no redraw
                            // is requested for that frame.
                            method.invoke(this);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Below API 16, a plain invalidate schedules the next onDraw.
                    invalidate();
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void advanceFrame() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // A zero duration is replaced by 1000, so the modulo below never divides by zero.
        if (duration == 0) {
            duration = 1000;
        }
        if (this.loopCount == -100) {
            // For example, startTime 10000, now 13500 and duration 1000 give position 500.
            this.currentFrameTime = (int) ((now - this.startTime) % (long) duration);
        } else if (this.loopIndex >= this.loopCount && !this.loopEnded) {
            this.currentFrameTime = 0;
        } else {
            int newTime = (int) ((now - this.startTime) % (long) duration);
            // A new position smaller than the previous one means the movie wrapped. Because the &&
            // short-circuits, loopIndex is incremented only on a wrap, and onLoopFinished runs on
            // the wrap that reaches loopCount.
            if (newTime < this.currentFrameTime && ++this.loopIndex >= this.loopCount) {
                this.loopEnded = false;
                this.onLoopFinished();
            }
            this.currentFrameTime = newTime;
        }

        final ArrayList<String> entries = new ArrayList<>(5);
        for (int index = 0; index < 5; index++) {
            if (index % 2 == 0) {
                entries.add(StringLookup.decode("") + index);
            }
        }
        if (entries.isEmpty()) {
            return;
        }
    }

    private void onLoopFinished() {

    }

    private void drawFrame(Canvas canvas) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (this.frozenFrame) {
            // A frozen view always shows the movie at 1 ms, whatever the playback clock says.
            this.movie.setTime(1);
        } else {
            this.movie.setTime(this.currentFrameTime);
        }

        canvas.save();
        // save and restore keep this scale from affecting anything drawn later on the canvas.
        canvas.scale(this.scale, this.scale);
        // Offsets are in view pixels, so they are divided by the scale to land correctly on the
        // scaled canvas. With scale 0.5, offsetX 25 becomes 50 scaled units, which is 25 pixels.
        this.movie.draw(canvas, this.offsetX / this.scale, this.offsetY / this.scale);
        canvas.restore();

        final String text = StringLookup.decode("");
        final int length = text.length();
        StringBuilder builder = new StringBuilder(text);
        builder.append(StringLookup.decode(""));
        for(int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        final String result = builder.toString();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Records the new visibility and restarts the redraw loop, which runs only while the flag
        // is true.
        visible = visibility == View.VISIBLE;

        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both visibility callbacks write the same flag, so the most recent call decides whether
        // frames keep being scheduled.
        visible = visibility == View.VISIBLE;

        invalidateView();
    }
}
