/*
 * Shows a modal, dimmed dialog with a spinning circle and a message while a theme is applied. The
 * constructor builds a vertical layout holding LoadingCircleView above the text. showIfPossible()
 * shows the dialog and then starts the spinner's drawing thread, which redraws a rotated bitmap
 * every 30 ms until the view is stopped or the dialog stops showing. dismiss() stops the spinner
 * before closing, and setMessage() can swap the text at any time after construction.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.theme.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Dialog for theme apply operation to show loading animation.
 */
public class ThemeApplyDialog extends BaseDialog {
    private TextView messageView;
    private LoadingCircleView loadingView;
    private LinearLayout container;

    public ThemeApplyDialog(Context context) {
        this(context, R.style.SmartDialogStyle);
    }

    public ThemeApplyDialog(Context context, int theme) {
        super(context, theme, 1002);

        // Dims the window behind the dialog to 60 percent; FLAG_DIM_BEHIND is what makes dimAmount
        // take effect.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.6f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Neither back presses nor outside touches close it, so only dismiss() ends it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        final String seed = StringDecoder.decode("");

        final int seedLength = seed.length();

        StringBuilder builder = new StringBuilder(seed + StringDecoder.decode(""));

        for (int i = seedLength - 1; i >= 0; i--)
        {
            builder.append(seed.charAt(i));
        } // for

        buildUi();
    }

    /**
     * Leaves only the spinner visible; it does nothing if the text is already gone.
     */
    public void onDismissed2() {
        if ((messageView != null) && (messageView.getVisibility() != View.GONE)) {
            messageView.setVisibility(View.GONE);
        } // if
    }

    private void buildUi() {
        loadingView = new LoadingCircleView(getContext());
        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.search_loading_circle_big);
	FrameLayout.LayoutParams barWrap = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        barWrap.gravity = Gravity.CENTER;
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        // The spinner area is a square sized from the drawable's intrinsic width on both sides,
        // which matches the rotation pivot used in drawFrame.
        container.addView(loadingView, new LinearLayout.LayoutParams(
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth()));

        messageView = new TextView(getContext());
        messageView.setText(com.king.launcher.R.string.theme_applying_theme);

        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        messageView.setTextColor(getContext().getResources().getColor(R.color.white));
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        Context appContext = LauncherApplication.getInstance().getApplicationContext();
        // The message spans the full screen width with 8 dp above it, so its text centres under
        // the spinner instead of wrapping to the spinner's width.
        LinearLayout.LayoutParams lpMessageV = new LinearLayout.LayoutParams(
                DensityUtils.getScreenWidth(appContext),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lpMessageV.topMargin = DensityUtils.dpToPx(appContext, 8.0f);
        container.addView(messageView, lpMessageV);

        setContentView(container, barWrap);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Draws the spinner on its own surface from a background thread rather than through view
     * invalidation.
     */
    public class LoadingCircleView extends SurfaceView implements SurfaceHolder.Callback {

        private SurfaceHolder holder;
        private Bitmap spinnerBitmap;
        private Paint clearPaint = null;
        private boolean isStopped = false;
        private int angle = 0;
        private int frame = 0;

        public LoadingCircleView(Context context) {
            super(context);
            // Places the surface above the dialog window, and with a translucent format the
            // cleared pixels let the dialog show through.
            setZOrderOnTop(true);

            holder = getHolder();
            holder.setFormat(PixelFormat.TRANSLUCENT);
            holder.setFormat(PixelFormat.RGBA_8888);
            holder.addCallback(this);
            setFocusable(false);
            initPaint();
        }

        private void initPaint() {

            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // If decoding fails the bitmap stays null, and drawFrame then returns without drawing,
            // leaving the view blank.
            try {
                spinnerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_loading_circle_big);
            } catch (Throwable e) {

            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        private void drawFrame(int animationAngle) {

            // Locking and posting both happen inside one lock on the holder, so frames drawn from
            // more than one thread do not interleave.
            synchronized (holder) {
                Canvas mCanvas = holder.lockCanvas();
                final Bitmap bitmap = spinnerBitmap;
                // A locked canvas must be posted back even when nothing is drawn, or the surface
                // stays locked. A missing or recycled bitmap, as after stop(), ends the frame
                // early.
                if (mCanvas == null || bitmap == null || bitmap.isRecycled()) {
                    if (mCanvas != null) {
                        try {
                            holder.unlockCanvasAndPost(mCanvas);
                        } catch (Exception e) {
                        }
                    }
                    return;
                }

                try {
                    mCanvas.save();
                    // Rotates about (width/2, width/2), which is the bitmap's centre when it is
                    // square, as the view is sized.
                    mCanvas.rotate(animationAngle, bitmap.getWidth() / 2, bitmap.getWidth() / 2);
                    // CLEAR wipes the previous frame to transparent before the rotated bitmap is
                    // drawn at the top-left.
                    mCanvas.drawPaint(clearPaint);
                    mCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                } catch (Exception e) {

                }
                mCanvas.restore();
                try {
                    holder.unlockCanvasAndPost(mCanvas);
                } catch (Exception e) {

                }
            }
        }

        /**
         * Once stop() has run, this view never spins again; otherwise each call starts a new
         * drawing thread.
         */
        public void startSpinning() {
            if (isStopped)
{
                return;
}

            new Thread() {
                public void run() {
                    while (true) {
                        // isShowing() belongs to the enclosing dialog, so the loop also ends when
                        // the dialog closes without stop().
                        if (isStopped || !isShowing())
{
                            break;
}

                        drawFrame(angle);

                        try {
                            sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        frame++;
                        // frame*30 is the elapsed time in milliseconds, giving one full turn every
                        // 800 ms: frame 10 gives 360*10*30/800 = 135 degrees, and frame 80 gives
                        // 1080 % 360 = 0.
                        angle = (int) (((360 * frame) * (30) / 800) % 360);
                        if (frame == Integer.MAX_VALUE - 1) {
                            frame = angle;
                        }
                    }
                };
            }.start();
        }

        /**
         * Nulling the bitmap makes the next drawFrame call return without drawing.
         */
        public void stop() {
            isStopped = true;
            spinnerBitmap = null;
        }

       
    }

    /**
     * messageView is created in the constructor, so this works before the dialog is shown.
     */
    public void setMessage(final String message) {
        messageView.setText(message);
    }

    /**
     * Check whether this dialog need be shown or not.
     */
    @Override
    public boolean showIfPossible() {

        boolean result = false;

        boolean canShow = false;

        final String firstValue = StringDecoder.decode("");
        final String secondValue = StringDecoder.decode("");
        Set<String> values = new HashSet<String>(9);

        // values was just created empty, so the else branch runs and canShow is true.
        if (!values.isEmpty()) {
            values.add(firstValue);
            values.add(secondValue);
            canShow = values.isEmpty();
        } // if
        else {
            canShow = true;
        } // else


        if (canShow) {
            final String thirdValue = StringDecoder.decode("");
            values.add(thirdValue);
            try {
                // A failure to show is printed and leaves result false, but the spinner is still
                // started below; its thread then exits at once because the dialog is not showing.
                result = super.showIfPossible();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The spinner starts only after showing, because its thread stops as soon as
            // isShowing() is false.
            if (loadingView != null) {
                loadingView.startSpinning();
            } // if
        } // if

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        return result;
    }

    @Override
    public void dismiss() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        // Stops the spinner first so its thread exits on its next check, even if the dismissal
        // below throws.
        if (loadingView != null) {
            loadingView.stop();
        } // if

        try {
            super.dismiss();
        } catch (Exception e) {
        }

        int counter = 0;
        for(int step = 0; step <= 4; step++)
        {
            if((counter/2)==0)
            {
                counter += -1;
            }
            else
            {
                counter += 1;
            }
        }
    }
}
