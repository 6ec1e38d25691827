/*
 * Draws one drawable, or cross-fades from it to a second, as a Drawable that passes its children's
 * redraw and scheduling requests up to its own host. transitionTo fills the first slot and swapTo
 * the second; each recycles a replaced AnimatedBitmapDrawable and starts the new one. startFade
 * arms a fade, and each draw call advances it by uptime and requests the next frame until the
 * second's alpha reaches 255. The two slots then swap, so the faded-in drawable becomes first and
 * the second slot is emptied unless restartOnEnd is set. setAlpha, setColorFilter and getOpacity
 * fan out to both children, while restoreDrawables, startDrawables and clear pause, resume or
 * recycle animated children.
 */
package app.util;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * Registers itself as the Callback of every child it installs, so an animating child's invalidate
 * and schedule calls are answered by the three Callback methods near the end.
 */
public class CrossFadeDrawable extends Drawable implements Drawable.Callback {


    // First drawable
    private Drawable firstDrawable;

    // Second drawable
    private Drawable secondDrawable;

    // Duration of transition
    private long duration;

    // Start alpha for second drawable.
    private int startAlpha;

    // End alpha for second drawable.
    private int endAlpha;

    // Current second drawables alpha;
    private int currentAlpha = 0x00;

    // Animation start time
    private long startTime;

    // State for current animation. Available states are 0 (idle),
    // 1 (running) or 2 (cleared)
    private int state = 2;

    // Boolean if transition should restart on end.
    private boolean restartOnEnd = false;

    private long elapsedTime = 0L;

    /**
     * Start a crossfade between firstDrawble and secondDrawable.
     *
     * @param duration  Duration of transition in milliseconds.
     */

    public void startFade(long duration) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // A fade always takes the second drawable from alpha 0 to 255; state 0 makes the next draw
        // record the start time, so the clock starts at the first frame, not at this call.
        startAlpha = 0;
        endAlpha = 255;
        currentAlpha = 0x00;
        this.duration = duration;
        this.state = 0;
        // Requests a draw; without it the fade would not begin until something else redraws this
        // drawable.
        invalidateSelf();

        ArrayList<String> arrFadeStringData5 = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrFadeStringData5.add(StringLookup.decode("") + i);
            }
        }
        if (arrFadeStringData5.isEmpty()) {

        }
    }

    public void transitionTo(Drawable drawable, AnimatorListenerAdapter listener, long webpCacheTimestamp) {
        ArrayList<String> arrFaddinString = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrFaddinString.add(StringLookup.decode("") + i);
            }
        }
        // The loop adds entries for i = 0, 2 and 4, so the list always holds three and the else
        // branch always runs.
        if (arrFaddinString.isEmpty()) {

        } else {

            // Passing the drawable already installed skips the recycle and keeps any running fade;
            // only its animation is started again.
            if (firstDrawable != drawable) {

                if (firstDrawable != null) {
                    if (firstDrawable instanceof AnimatedBitmapDrawable) {
                        ((AnimatedBitmapDrawable) firstDrawable).recycle();
                    }
                }

                firstDrawable = drawable;
                // The drawable must not be null, since setCallback is called on it; the callback
                // routes the child's redraw requests through invalidateDrawable.
                firstDrawable.setCallback(this);
                // Sizes the new child to this drawable's current bounds, which it would otherwise
                // not receive until the next setBounds.
                onBoundsChange(getBounds());
                // Cancels any running fade; draw treats state 2 as already finished.
                state = 2;
            }
            if (firstDrawable instanceof AnimatedBitmapDrawable) {
                ((AnimatedBitmapDrawable) firstDrawable).start(listener, webpCacheTimestamp);
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null)
            AppLog2.infoDefault(context.getPackageName());
    }

    /**
     * Sets the second crossfade drawable
     *
     * @param drawable Drawable to fade to.
     */
    public void swapTo(Drawable drawable, AnimatorListenerAdapter listener, long webpCacheTimestamp) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Same replace-and-start steps as transitionTo, applied to the second slot; the drawable
        // must not be null here either.
        if (secondDrawable != drawable) {
            if (secondDrawable != null) {
                if (secondDrawable instanceof AnimatedBitmapDrawable) {
                    ((AnimatedBitmapDrawable) secondDrawable).recycle();
                }
            }
            secondDrawable = drawable;
            secondDrawable.setCallback(this);
            onBoundsChange(getBounds());
            // If both slots are now filled and no fade is started, the next draw settles at once:
            // it shows the child matching the current alpha (first at 0, second at 255) and swaps
            // the slots.
            state = 2;

        }


        if (secondDrawable instanceof AnimatedBitmapDrawable) {
            ((AnimatedBitmapDrawable) secondDrawable).start(listener, webpCacheTimestamp);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {

        ArrayList<String> arrFadeString5 = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrFadeString5.add(StringLookup.decode("") + i);
            }
        }
        // As in transitionTo, the list always has three entries, so both children are always
        // resized.
        if (arrFadeString5.isEmpty()) {

        } else {

            if (firstDrawable != null) {
                firstDrawable.setBounds(bounds);
            }
            if (secondDrawable != null) {
                secondDrawable.setBounds(bounds);
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null)
            AppLog2.infoDefault(context.getPackageName());
    }

    @Override
    public void draw(Canvas canvas) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        Drawable first = firstDrawable;
        Drawable second = secondDrawable;

        // With only a first drawable the fade state is not consulted, which is the usual path once
        // a fade has finished.
        if (first != null && second == null) {
            first.draw(canvas);
        } else {

            boolean done = false;
            switch (state) {
                case 0: {
                    // First frame of a fade: currentAlpha is still 0, so the first is drawn opaque
                    // and the second is skipped.
                    startTime = SystemClock.uptimeMillis();
                    state = 1;
                    break;
                }
                case 1: {
                    if (startTime >= 0) {
                        // For example, duration 300 and 150 ms elapsed give 0.5, and currentAlpha
                        // becomes (int)(255 × 0.5) = 127, so the first is drawn at 128 and the
                        // second at 127. With duration 0 the first frame gives 0/0 = NaN, which
                        // leaves alpha 0 and not done, and any later frame gives infinity and ends
                        // the fade.
                        float normalized = (float) (SystemClock.uptimeMillis() - startTime) / duration;
                        done = normalized >= 1.0f;
                        normalized = Math.min(normalized, 1.0f);
                        currentAlpha = (int) (startAlpha + (endAlpha - startAlpha) * normalized);
                    } else {
                        done = true;
                    }
                    break;
                }
                default: {
                    done = true;
                    break;
                }
            }
            // A local copy, so the alpha used for the rest of this frame is fixed even if
            // startFade resets the field during the restart below.
            int currentAlpha = this.currentAlpha;

            if (done) {
                // Transition done: draw whichever drawable is fully visible.
                if (first != null && currentAlpha == 0) {
                    first.draw(canvas);
                }

                // Draw second drawable.
                if (second != null && currentAlpha == 255) {
                    second.setAlpha(255);
                    second.draw(canvas);
                }

                // Internally switch and reset.
                firstDrawable = second;
                secondDrawable = first;

                // On transition end check if transition should restart.
                if (restartOnEnd) {
                    // Fades the old first drawable, now in the second slot, back in from alpha 0.
                    startFade(duration);

                } else {
                    secondDrawable = null;
                }

            } else {
                // On transition draw drawables with alpha.
                if (first != null) {
                    first.setAlpha(255 - currentAlpha);
                    first.draw(canvas);
                }

                if (second != null && currentAlpha > 0) {
                    second.setAlpha(currentAlpha);
                    second.draw(canvas);
                }
                if (!done) {
                    // Asks the host for the next frame; each frame of the fade is driven by this
                    // request.
                    invalidateSelf();
                }
            }
        }

        String strCalculation5 = StringLookup.decode("");
        String strCalculatedValue5 = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(strCalculation5) && TextUtils.isEmpty(strCalculatedValue5)) {

        }
    }

    @Override
    public void setAlpha(int alpha) {


        // Children receive the alpha only while an application context exists; otherwise a warning
        // is logged and their alpha is unchanged. During a fade draw calls setAlpha on the
        // children each frame, replacing this value.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));

        } else {
            if (firstDrawable != null) {
                firstDrawable.setAlpha(alpha);
            }
            if (secondDrawable != null) {
                secondDrawable.setAlpha(alpha);
            }
        }
        context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {

        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        int iValue = 0;
        for (int i = 0; i <= 5; i++) {
            if (iValue / 2 == 0) {
                iValue = iValue - 1;
            } else {
                iValue = iValue + 1;
            }
        }

        // Null slots are skipped; a filter set here is not kept, so a drawable installed later
        // does not get it.
        if (firstDrawable != null) {
            firstDrawable.setColorFilter(cf);
        }

        if (secondDrawable != null) {
            secondDrawable.setColorFilter(cf);
        }
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    public int getOpacity() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        Drawable first = firstDrawable;
        Drawable second = secondDrawable;

        // -1 is PixelFormat.OPAQUE, which resolveOpacity leaves in favour of the other value, so
        // the result is the least opaque child; with no children it stays opaque. The fade's alpha
        // is not taken into account.
        int opacity = -1;
        if (first != null) {
            opacity = Drawable.resolveOpacity(opacity, first.getOpacity());
        }
        if (second != null) {
            opacity = Drawable.resolveOpacity(opacity, second.getOpacity());
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return 0;
        }

        return opacity;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Reached when a child installed with setCallback(this) requests a redraw; the whole
        // drawable is redrawn.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    public void restoreDrawables() {
        Context context = BaseApplication.getAppContext();
        // Pauses animated children whenever the context is missing or reports a package name.
        if (context == null || context.getPackageName() != null) {

            if (firstDrawable != null && firstDrawable instanceof AnimatedBitmapDrawable) {
                ((AnimatedBitmapDrawable) firstDrawable).pause();
            }

            if (secondDrawable != null && secondDrawable instanceof AnimatedBitmapDrawable) {
                ((AnimatedBitmapDrawable) secondDrawable).pause();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void startDrawables() {

        Context context = BaseApplication.getAppContext();
        if (context != null)
            AppLog2.infoDefault(context.getPackageName());


        // Counterpart of restoreDrawables, resuming animated children that it paused.
        if (firstDrawable != null && firstDrawable instanceof AnimatedBitmapDrawable) {
            ((AnimatedBitmapDrawable) firstDrawable).resume();
        }

        if (secondDrawable != null && secondDrawable instanceof AnimatedBitmapDrawable) {
            ((AnimatedBitmapDrawable) secondDrawable).resume();
        }

        if (BaseApplication.getAppContext() == null) {

        }
    }

    public void clear() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // With state 2 and both slots empty, a later draw draws nothing until new drawables are
        // installed.
        state = 2;

        if (firstDrawable != null && firstDrawable instanceof AnimatedBitmapDrawable) {
            ((AnimatedBitmapDrawable) firstDrawable).recycle();
        }
        firstDrawable = null;

        if (secondDrawable != null && secondDrawable instanceof AnimatedBitmapDrawable) {
            ((AnimatedBitmapDrawable) secondDrawable).recycle();
        }
        secondDrawable = null;

        if (BaseApplication.getAppContext() == null) {

        }
    }
}
