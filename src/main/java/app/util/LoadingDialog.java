/*
 * Modal loading dialog that dims the screen behind it and shows a rotating image drawn on a
 * SurfaceView. The constructor configures the window and builds the layout. show starts the
 * spinner's background thread, which redraws the image at a new angle about every 30 ms while the
 * dialog is showing. dismissAndRelease dismisses the dialog and stops the spinner, dropping its
 * bitmap. The plain dismiss leaves the spinner's stop flag unset, so the drawing thread then ends
 * only because isShowing turns false.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LoadingDialog extends Dialog {
    private LinearLayout container;
    private SpinnerView spinner;

    public LoadingDialog(Context context) {
        this(context, R.style.SmartDialogStyle);
    }

    /**
     * Dims content behind the window to 60% and disables both back-key and outside-touch
     * cancellation, so the dialog closes only through dismiss or dismissAndRelease.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = .6f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setupLayout();
    }

    /**
     * The spinner and layout are built only when the application context is available; otherwise
     * no content view is set and spinner stays null, which show and dismissAndRelease check for.
     */
    private void setupLayout() {
        Context mContext =BaseApplication.getAppContext();
        if (mContext != null) {
            spinner = new SpinnerView(getContext());

            Drawable bg = getContext().getResources().getDrawable(
                    R.drawable.search_loading_circle_big);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            // The spinner is laid out as a square, using the drawable's intrinsic width for both
            // sides.
            container.addView(
                    spinner,
                    new LinearLayout.LayoutParams(bg.getIntrinsicWidth(), bg
                            .getIntrinsicWidth()));
            setContentView(container, lp);
        }

        List<String> s = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                s.add(StringLookup.decode("") + i);
            }
        }

        if (!s.isEmpty()) {
            return;
        }
    }

    @Override
    public void show() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Exceptions from showing the window are swallowed; if it did not open, isShowing is false
        // and the thread started below exits on its first loop check.
        try {
            super.show();
        } catch (Exception e) {
        }
        if (spinner != null) {
            spinner.startAnimation();
        }

        Context mContext =BaseApplication.getAppContext();
        if (mContext != null) {
        }
    }

    /**
     * Errors are swallowed here as well, and the spinner is not stopped; its thread exits through
     * the isShowing check instead.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void dismissAndRelease() {
        String keyBinary = StringLookup.decode("");
        int lengByte = keyBinary.length();
        StringBuilder keyStrBuider = new StringBuilder();
        keyStrBuider
                .append(keyBinary + StringLookup.decode(""));
        for (int i = lengByte - 1; i >= 0; i--) {
            keyStrBuider.append(keyBinary.charAt(i));
        }
        String finalKey = keyStrBuider.toString();

            // The finally block stops the spinner and drops its bitmap even when dismissing
            // throws.
            try {
                super.dismiss();
            } catch (Exception e) {
            } finally {
                if (spinner != null) {
                    spinner.stopAnimation();
                }
            }

        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Drawn from its own thread; the SurfaceHolder callbacks are empty, so drawing relies on
     * lockCanvas returning null while no surface exists.
     */
    public class SpinnerView extends SurfaceView implements SurfaceHolder.Callback {
        private Bitmap image;

        private Paint paint = null;
        private SurfaceHolder holder;
        private boolean stopped = false;
        private int angle = 0;
        private int frame = 0;

        public SpinnerView(Context context) {
            super(context);
            // Kept above the dialog window; of the two formats set on the holder, the last one,
            // RGBA_8888, is the one in effect.
            setZOrderOnTop(true);
            // register our interest in hearing about changes to our surface
            holder = getHolder();
            holder.setFormat(PixelFormat.TRANSLUCENT);
            holder.setFormat(PixelFormat.RGBA_8888);
            holder.addCallback(this);
            setFocusable(false);
            // load our image
            loadResources();
        }

        private void loadResources() {
            paint = new Paint();
            // CLEAR mode makes drawPaint wipe the whole canvas to transparent before each frame,
            // so the previous rotation does not remain visible.
            paint.setXfermode(
                    new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Decoding failures, including errors such as running out of memory, are ignored and
            // leave image null, in which case drawFrame only unlocks the canvas.
            try {
                image = BitmapFactory.decodeResource(getResources(),
                        R.drawable.search_loading_circle_big);
            } catch (Throwable e) {

            }
        }

        /*
         * Callback invoked when the Surface has been created and is ready to
         * be used.
         */
        public void surfaceCreated(SurfaceHolder holder) {

        }

        /*
         * Callback invoked when the surface dimensions change.
         */
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }

        /*
         * Callback invoked when the Surface has been destroyed and must no
         * longer be touched.
         */
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

        /**
         * Copying image into a local keeps one reference for the whole frame even if stopAnimation
         * clears the field meanwhile. Rotation is around (width/2, width/2), the centre only for a
         * square image.
         */
        private void drawFrame(int angle) {
            synchronized (holder) {
                Canvas canvas = holder.lockCanvas();

                Bitmap localImage = image;
                if (canvas != null && localImage != null
                        && !localImage.isRecycled()) {

                    try {
                        canvas.save();
                        canvas.rotate(angle, localImage.getWidth() / 2,
                                localImage.getWidth() / 2);
                        canvas.drawPaint(paint);
                        canvas.drawBitmap(localImage, 0, 0, null);
                    } catch (Exception e) {

                    }

                    canvas.restore();

                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {

                    }
                } else {
                    // A locked canvas is posted back even when nothing was drawn, so the surface
                    // does not stay locked.
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {

                        }
                    }
                }

            }
        }

        /**
         * Does nothing once stopAnimation has run, since stopped is only ever set to true;
         * otherwise each call starts another drawing thread.
         */
        @SuppressWarnings("static-access")
        public void startAnimation() {
            if (!stopped) {

                new Thread() {
                    @Override
                    public void run() {
                        while (!stopped && LoadingDialog.this.isShowing()) {
                            drawFrame(angle);
                            try {
                                this.sleep(30);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }

                            frame++;
                            // Advances 13.5 degrees per frame in integer arithmetic; for example,
                            // frame 3 gives 3*360*30/800 = 40 degrees after truncation.
                            angle = (frame * 360 * 30 / 800) % 360;

                            if (frame == (Integer.MAX_VALUE - 1)) {
                                frame = angle;
                            }
                        }
                    }
                }.start();
            }
        }

        /**
         * Sets the flag that ends the drawing loop and drops the bitmap, so later frames find no
         * image and only unlock the canvas.
         */
        public void stopAnimation() {
            stopped = true;
            image = null;
        }
    }
}
