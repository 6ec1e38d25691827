/*
 * Draws a lock-screen style backdrop into a host view in three layers: a radial gradient tinted
 * from an icon's color, a large blurred copy of that icon placed in a square sized from the
 * portrait screen dimensions, and an optional dark linear overlay. initMetrics or setOverlayMode
 * must run before drawing so that computeBounds has set bounds. setWeatherBackground then builds
 * the gradient and the blurred bitmap, and the new bitmap's arrival starts a fade-in. A single
 * Handler drives three timed animations by message code: a stepwise shift of the bitmap square,
 * the alpha fade, and a horizontal shake of another view. release cancels all three and recycles
 * the bitmap.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlurOverlay {
    /**
     * Fractions of targetWidth and targetHeight that message 1 moves the bitmap by, one per step.
     * They add up to 1.0, so six unclamped steps shift the square by the full target size, less
     * rounding, since each step is truncated to int.
     */
    private static final float[] scaleSteps = {0.1f, 0.15f, 0.15f, 0.30f, 0.2f, 0.1f};
    /**
     * Multiplied by bounceScale to give the pixel offset added to the target's current left on
     * each shake step: 2, 6, 8, 0, -12, -16, -8 and 8.
     */
    private static float[] bounceFactors = {
            0.25f, 0.75f, 1.0f, 0.0f, -1.5f, -2.0f, -1.0f, 1.0f
    };
    /**
     * Equals the length of bounceFactors, and reaching it ends the shake, so the two must change
     * together or the array index runs past the end.
     */
    private static int maxBounceSteps = 8;
    private static int bounceScale = 8;
    /**
     * Share of screen width and height the bitmap may drift from its origin in either direction;
     * on a 1080-pixel-wide screen, minLeft and maxLeft sit 270 pixels on each side of originX.
     */
    private static float offsetRatio = 0.25f;

    private Context appContext = null;
    private View hostView = null;
    private BitmapDrawable blurDrawable = null;
    private Paint gradientPaint = null;
    /**
     * Square the blurred bitmap is drawn into. computeBounds replaces it, moveBounds shifts it in
     * place, and draw needs it set whenever a bitmap exists.
     */
    private Rect bounds;
    private int originX;
    private int originY;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int blurSize = 0;
    private View animTarget = null;
    /**
     * Current alpha of the blurred bitmap, from 0 to 255. It is reset to 0 each time a new bitmap
     * arrives and raised by message 2.
     */
    private int alphaValue = 0;
    private int bounceIndex = 0;
    private Paint overlayPaint = null;
    private boolean useLightOverlay = false;
    /**
     * Clamp range for bounds.left and bounds.top used by moveBounds, derived from the layout
     * origin in computeBounds.
     */
    private int minLeft;
    private int maxLeft;
    private int minTop;
    private int maxTop;
    /**
     * Next index into scaleSteps; message 1 stops once it reaches 6.
     */
    private int radialStep = 0;
    private final int blurRadiusPx;
    private int targetWidth;
    private int targetHeight;
    /**
     * Holds the darkened icon color set by buildRadialGradient, which is then passed to
     * BlurredIconFactory, so the gradient must be built before the bitmap.
     */
    private int blurRadius = 0;
    /**
     * While set, buildRadialGradient leaves the existing gradient in place; clearBusy resets it.
     */
    private AtomicBoolean isBusy = new AtomicBoolean(false);
    /**
     * Computed once as the inverse of AppLockUtils.isLockScreenAllowed. When true, the shake uses
     * 5 ms steps with a redraw on each step; when false, it uses 20 ms steps without redraws.
     */
    private final boolean supportsBlur;

    /**
     * Runs on the Looper of the thread that created this object. Each case reschedules itself
     * until its stop condition holds, and release removes pending messages of all three codes.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (radialStep != 6) {
                        moveBounds((int) (scaleSteps[radialStep] * targetWidth),
                                (int) (scaleSteps[radialStep] * targetHeight));
                        radialStep++;
                        animHandler.sendEmptyMessageDelayed(1, 10L);
                    }
                    break;
                case 2:
                    // Steps of 15 from 0 reach exactly 255 after 17 messages. The 18th message
                    // takes the else branch and ends the chain, but still invalidates once more.
                    if (alphaValue < 255) {
                        alphaValue += 15;
                        animHandler.sendEmptyMessageDelayed(2, 10L);
                    } else {
                        alphaValue = 255;
                    }
                    hostView.postInvalidate();
                    break;
                case 3:
                    // The shake runs only on API 11 and above. A null target, left by release or
                    // by a finished run, lets any queued message fall through without effect.
                    if (animTarget != null && Build.VERSION.SDK_INT >= 11) {
                        // After the eighth step the setter receives 0 and the target is dropped,
                        // which ends the chain.
                        if (bounceIndex == maxBounceSteps) {
                            invokeSetter(animTarget, 0);
                            animTarget = null;
                        } else {
                            // Adds the scaled factor to the target's current getLeft() value and
                            // advances bounceIndex in the same expression.
                            int nextX = (int) (animTarget.getLeft()
                                    + bounceFactors[bounceIndex++] * bounceScale);
                            invokeSetter(animTarget, nextX);
                            if (supportsBlur) {
                                animHandler.sendEmptyMessageDelayed(3, 5L);
                                hostView.postInvalidate();
                            } else {
                                animHandler.sendEmptyMessageDelayed(3, 20L);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The host view receives every invalidation and all posted work. blurRadiusPx is read once
     * from a dimension resource and feeds both the bounds margin and the blur calls.
     */
    public BlurOverlay(Context ctx, View host) {
        this.appContext = ctx;
        this.hostView = host;

        blurRadiusPx = (int) ctx.getResources().getDimension(R.dimen.al_intl_app_lock_screen_blur_icon);
        supportsBlur = !AppLockUtils.isLockScreenAllowed();
    }

    public void initMetrics() {
        HashSet<String> metricsGate = new HashSet<String>(10);
        metricsGate.add(StringDecoder.decode(""));
        metricsGate.add(StringDecoder.decode(""));
        if (!metricsGate.isEmpty()) {
            metricsGate.add(StringDecoder.decode(""));
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) appContext.getSystemService(StringDecoder.decode("")))
                    .getDefaultDisplay().getMetrics(metrics);

            // Stores the shorter side as width and the longer as height, so bounds are computed
            // for portrait whatever the current rotation; a 1920 by 1080 landscape reading becomes
            // width 1080 and height 1920.
            if (metrics.widthPixels < metrics.heightPixels) {
                screenHeight = metrics.heightPixels;
                screenWidth = metrics.widthPixels;
            } else {
                screenWidth = metrics.heightPixels;
                screenHeight = metrics.widthPixels;
            }

            computeBounds();
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * lightMode picks both the bounds layout and whether a dark top-to-bottom overlay is painted.
     * highAlpha chooses the denser of two black alpha pairs: 0xBB to 0x55 instead of 0x99 to 0x33.
     */
    public void setOverlayMode(boolean lightMode, boolean highAlpha) {
        HashSet<String> gate = new HashSet<String>(9);
        gate.add(StringDecoder.decode(""));
        gate.add(StringDecoder.decode(""));
        if (!gate.isEmpty()) {
            gate.add(StringDecoder.decode(""));
            // Must be set before computeBounds, which branches on it.
            useLightOverlay = lightMode;
            computeBounds();

            if (lightMode) {
                LinearGradient grad;
                if (highAlpha) {
                    grad = new LinearGradient(0, 0, 0, 1,
                            0xBB000000, 0x55000000, Shader.TileMode.CLAMP);
                } else {
                    grad = new LinearGradient(0, 0, 0, 1,
                            0x99000000, 0x33000000, Shader.TileMode.CLAMP);
                }
                overlayPaint = new Paint();
                overlayPaint.setDither(true);
                overlayPaint.setShader(grad);
            } else {
                // A null paint makes draw skip the overlay layer.
                overlayPaint = null;
            }
        }

        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Both layouts produce a square of side blurSize, with right and bottom derived from the same
     * origin. Each then sets a drift window of offsetRatio around that origin for moveBounds.
     */
    private void computeBounds() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            int right;
            int bottom;
            if (useLightOverlay) {
                // Light layout: a centered square 1.38 times the screen height. At 1080 by 1920
                // the side is 2649 and the origin is (-784, -364), since integer division
                // truncates toward zero.
                blurSize = (int) (screenHeight * 1.2f * 1.15f);
                originX = (screenWidth - blurSize) / 2;
                originY = (screenHeight - blurSize) / 2;

                right = originX + blurSize;
                bottom = originY + blurSize;
            } else {
                // Other layout: the square is 1.2 times the screen height, shifted left by
                // leftMargin, with its bottom at five sevenths of the height plus leftMargin. With
                // height 1920 and blurRadiusPx 90, leftMargin is 240, the side is 2304, the top is
                // -693 and the bottom is 1611.
                int leftMargin = screenHeight * 15 / (blurRadiusPx + 30);
                blurSize = (int) (screenHeight * 1.2f);

                originX = -leftMargin;
                originY = -(blurSize - screenHeight * 5 / 7 - leftMargin);

                bottom = screenHeight * 5 / 7 + leftMargin;
                right = blurSize + originX;
            }

            int startX = originX;
            int startY = originY;

            // The window is relative to the layout origin, not to the current bounds, so repeated
            // moves cannot carry the square more than a quarter screen away.
            minLeft = (int) (startX - screenWidth * offsetRatio);
            maxLeft = (int) (startX + screenWidth * offsetRatio);
            minTop = (int) (startY - screenHeight * offsetRatio);
            maxTop = (int) (startY + screenHeight * offsetRatio);

            // A fresh Rect discards any offset that moveBounds applied earlier.
            bounds = new Rect(startX, startY, right, bottom);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Order matters: buildRadialGradient stores the darkened color in blurRadius, which
     * loadBlurAsync passes to the blur factory. If the gradient step is skipped while busy, the
     * previous color is reused.
     */
    public void setWeatherBackground(String iconName, Drawable drawable) {
        buildRadialGradient(iconName, drawable);
        loadBlurAsync(drawable);
    }

    public void clearBusy() {
        isBusy.set(false);
    }

    /**
     * Paints back to front: the full-canvas radial gradient, then the blurred bitmap in bounds at
     * the current fade alpha, then the full-canvas dark overlay. Each layer is skipped while its
     * paint or drawable is null.
     */
    public void draw(Canvas canvas) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));

        if (gradientPaint != null) {
            canvas.drawPaint(gradientPaint);
        }
        if (blurDrawable != null) {
            blurDrawable.setBounds(bounds);
            blurDrawable.setAlpha(alphaValue);
            blurDrawable.draw(canvas);
        }
        if (overlayPaint != null) {
            canvas.drawPaint(overlayPaint);
        }

        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Cancels the fade, drift and shake messages before recycling, so no queued handler step
     * touches a released bitmap or a stale target.
     */
    public void release() {
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        animHandler.removeMessages(2);
        animHandler.removeMessages(1);
        animHandler.removeMessages(3);
        gradientPaint = null;
        recycleBitmap();
        animTarget = null;
        BaseApplication.getAppContext();
    }

    /**
     * Resets the step index and posts the first shake step immediately.
     */
    public void startAnimation(View target) {
        bounceIndex = 0;
        animTarget = target;
        animHandler.sendEmptyMessage(3);
    }

    /**
     * topColor from the icon sits at the center, with its darkened form outward. The gradient is
     * centered on the bottom-right screen corner with a radius equal to the screen width, and
     * CLAMP fills everything beyond that radius with the darker color.
     */
    private synchronized void buildRadialGradient(String iconName, Drawable drawable) {
        Context ctx = BaseApplication.getAppContext();
        if ((ctx == null || ctx.getPackageName() != null) && !isBusy.get()) {
            int topColor = IconColorHelper.resolveIconColor(iconName, drawable);
            blurRadius = IconColorHelper.darken(topColor);

            RadialGradient radial = new RadialGradient(
                    screenWidth, screenHeight, screenWidth,
                    topColor, blurRadius, Shader.TileMode.CLAMP);

            gradientPaint = new Paint();
            gradientPaint.setDither(true);
            gradientPaint.setShader(radial);

            // The redraw is posted so that invalidate runs on the host view's thread, even when
            // this method is called from another thread.
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    hostView.invalidate();
                }
            });
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    /**
     * Builds the bitmap on the calling thread, then posts the swap to the view's thread, so the
     * old bitmap is recycled and replaced only where drawing happens. The light layout passes
     * three extra arguments to the factory.
     */
    private synchronized void loadBlurAsync(Drawable drawable) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));

        try {
            final Bitmap blurred;
            if (useLightOverlay) {
                blurred = BlurredIconFactory.createBlurredIcon(
                        drawable, 30, blurRadiusPx, blurRadius,
                        7.0f, 7.0f, 4.0f);
            } else {
                blurred = BlurredIconFactory.createBlurredIcon(
                        drawable, 30, blurRadiusPx, blurRadius);
            }

            hostView.post(new Runnable() {
                @Override
                public void run() {
                    // The previous bitmap is recycled before it is replaced, and the fade then
                    // restarts from fully transparent.
                    recycleBitmap();
                    blurDrawable = new BitmapDrawable(blurred);
                    alphaValue = 0;
                    animHandler.sendEmptyMessageDelayed(2, 10L);
                }
            });
        } catch (Exception e) {
            // A failure leaves the current drawable and alpha untouched.
            e.printStackTrace();
        }

        HashSet<String> asyncGate = new HashSet<String>(6);
        asyncGate.add(StringDecoder.decode(""));
        asyncGate.add(StringDecoder.decode(""));
        if (asyncGate.isEmpty()) {
            return;
        }
        asyncGate.add(StringDecoder.decode(""));
    }

    /**
     * Translates bounds in place, then clamps left and top into their windows and rebuilds the
     * matching far edge from blurSize, so the square keeps its size. Returns false when either
     * axis was clamped. For example, with minLeft at -510, a move to left -600 snaps to -510 and
     * right becomes -510 plus blurSize.
     */
    private boolean moveBounds(int dx, int dy) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));

        bounds.left += dx;
        bounds.right += dx;
        bounds.top += dy;
        bounds.bottom += dy;

        boolean inBounds = true;

        if (bounds.left < minLeft) {
            inBounds = false;
            bounds.left = minLeft;
            bounds.right = bounds.left + blurSize;
        } else if (bounds.left > maxLeft) {
            inBounds = false;
            bounds.left = maxLeft;
            bounds.right = bounds.left + blurSize;
        }

        if (bounds.top < minTop) {
            inBounds = false;
            bounds.top = minTop;
            bounds.bottom = bounds.top + blurSize;
        } else if (bounds.top > maxTop) {
            inBounds = false;
            bounds.top = maxTop;
            bounds.bottom = bounds.top + blurSize;
        }

        hostView.post(new Runnable() {
            @Override
            public void run() {
                hostView.invalidate();
            }
        });

        String text = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
        for (int i = text.length() - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }

        return inBounds;
    }

    /**
     * Looks up a method declared on View that takes one int, using a name from StringDecoder, and
     * calls it on target reflectively. Every failure is printed and swallowed, so a missing method
     * leaves the view unmoved without stopping the shake chain.
     */
    private void invokeSetter(View target, int value) {
        int counter = 0;
        for (int i = 0; i <= 7; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        try {
            View.class.getDeclaredMethod(StringDecoder.decode(""), int.class).invoke(target, value);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Recycles the bitmap and drops the drawable together, so draw never sees a drawable whose
     * bitmap was recycled.
     */
    private void recycleBitmap() {
        ArrayList<String> recycleGate = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                recycleGate.add(StringDecoder.decode("") + i);
            }
        }

        if (!recycleGate.isEmpty() && blurDrawable != null) {
            if (blurDrawable.getBitmap() != null) {
                blurDrawable.getBitmap().recycle();
            }
            blurDrawable = null;
        }

        String text = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
        for (int i = text.length() - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }
}
