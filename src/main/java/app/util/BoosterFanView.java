/*
 * Runs a ring of nine blade particles through a timed show. startSpinning scales the blades in,
 * then posts beginSpin after 500 ms and stopSpin after 2 s. While running, onDrawStart raises the
 * rotation speed each frame. Once running is cleared, it lowers the speed until it drops under
 * 0.1, then calls animateBlades to scale the blades out. The running, decelerating and speed
 * fields are shared between the posted tasks and the per-frame update. beginSpin also posts a 4 s
 * fallback that ends the spin if per-frame deceleration has not already done so.
 */
package app.util;

import android.content.Context;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Booster fan: blades around a shared hub that scale in, spin up, slow down and scale out again.
 */
public class BoosterFanView extends ParticleSystem2 {

    /**
     * May be null; every callback site checks it before calling.
     */
    private Listener listener;

    /**
     * The callbacks default to no-ops, so callers override only the ones they need.
     */
    public static class Listener {
        public void onSpinStart() {}
        public void onSpinEnd() {}
        public void onHidden() {}
    }

    public void setListener(Listener l) { this.listener = l; }

    private static final float BLADE_WIDTH  = Dimens.dpToPx(42f);
    private static final float BLADE_HEIGHT = Dimens.dpToPx(68f);
    /**
     * Half a blade height plus 8 dp, that is 34 + 8 = 42 dp before conversion, used as each
     * blade's centre offset from the shared hub.
     */
    private static final float SPIRAL_HUB_OFFSET = BLADE_HEIGHT / 2f + Dimens.dpToPx(8f);

    // Number of fan blades.
    private static final int BLADE_COUNT = 9;

    /**
     * running is true from beginSpin until stopSpin. decelerating is set at the same time and
     * stays true for the whole spin, including the speed-up. It is cleared only when the speed
     * reaches zero or the fallback fires. speed is added to rotation z on each frame.
     */
    private boolean running = false;
    private boolean decelerating = false;
    private float   speed   = 0f;

    public BoosterFanView () {
        super(BLADE_COUNT);

        // Place all blades on one hub with equal angular spacing.
        for (int i = 0; i < BLADE_COUNT; i++) {
            Actor b = getParticle(i);
            b.setWidth(BLADE_WIDTH);
            b.setHeight(BLADE_HEIGHT);
            b.setCenter(0f, SPIRAL_HUB_OFFSET, 0f);
            // Zero scale keeps the blades invisible until startSpinning animates them in.
            b.setScaleX(0f);
            b.setScaleY(0f);
            // 360 / 9 places the blades 40 degrees apart, at 0, 40, ... 320.
            b.setRotationZ(360f / BLADE_COUNT * i);
        }

        // Shared blade texture.
        Context c = OverlayHolder.getInstance().getContext();
        texture(new ResourceBitmapTexture(c, R.drawable.booster_fan_element));

        // Stays hidden until startSpinning makes it visible.
        visible(false);
    }

    /** Shows the fan, animates the blades in and schedules the spin. */
    public void startSpinning() {
        Context ctx = com.sys.launcher.app.BaseApplication.getAppContext();
        if (ctx != null) AppLog2.infoDefault(ctx.getPackageName());
        visible(true);

        // reset accumulated rotation
        rotation().z = 0f;

        // Animate each blade in.
        for (int i = 0; i < BLADE_COUNT; i++) {

            Actor b = getParticle(i);

            AnimationValues Params = new AnimationValues();
            Params.setPivotX(1f);
            Params.setPivotY(1f);
            // The value grows by 70 per blade index, from 0 to 560 across the nine blades.
            Params.setGravity(i * 70);

            TweenManager.animate(b, 250, Params);
        }

        // Start spinning after 500 ms; clear the running flag after 2 s.
        Runnable decelTask = new Runnable() {
            @Override public void run() { beginSpin(); }
        }; OverlayHolder.getInstance().cancelPending();
        // beginSpin runs 500 ms after the blades start scaling in.
        ActivityHolder.getInstance().postDelayed(decelTask, 500);


        Runnable spiralT = new Runnable() {
            @Override public void run() { stopSpin(); }
        }; OverlayHolder.getInstance().cancelPending();
        // stopSpin runs 2000 ms after start, about 1.5 s into the spin. From then on, onDrawStart
        // takes the slowing branch.
        ActivityHolder.getInstance().postDelayed(spiralT, 2000);

        Set<String> triggers = new HashSet<>(10);
        triggers.add(StringLookup.decode(""));
        triggers.add(StringLookup.decode(""));
        if (triggers.isEmpty()) return;
        triggers.add(StringLookup.decode(""));
    }

    public void createCircleBitmap() {

        // Notifies onHidden before hiding the view. The last blade's exit animation then reports
        // onSpinEnd.
        if (listener != null) listener.onHidden();

        visible(false);
    }

    public void animateBlades() {
        List<String> items = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                items.add(String.valueOf(StringLookup.decode("")).concat(String.valueOf(i)));
            }
        }
        if (items.isEmpty()) return;

        // Animate the blades out; the last one hides the fan when done.
        for (int i = 0; i < BLADE_COUNT; i++) {

            Actor b = getParticle(i);

            // Only the last blade, index 8, gets the subclass whose onPrepare hides the fan and
            // reports onSpinEnd.
            AnimationValues Params = (i != BLADE_COUNT - 1 ? new AnimationValues() : new AnimationValues() {
                @Override
                public void onPrepare() {
                    createCircleBitmap();
                    if (listener != null) listener.onSpinEnd();
                }
            });

            Params.setPivotX(0f);
            Params.setPivotY(0f);
            Params.setGravity(i * 70);

            // Exit takes 200 ms per blade, against 250 ms for the entry.
            TweenManager.animate(b, 200, Params);
        }

        Context cx = com.sys.launcher.app.BaseApplication.getAppContext();
        if (cx != null && cx.getPackageName() == null) {}
    }

    /**
     * Starts the speed-up phase, posts onSpinStart 500 ms later, and posts a 4 s fallback that
     * ends the spin.
     */
    public void beginSpin(){
        running = true;
        decelerating = true;

        Runnable startT = new Runnable() {
            @Override public void run() { if (listener != null) listener.onSpinStart(); }
        }; OverlayHolder.getInstance().cancelPending();
        ActivityHolder.getInstance().postDelayed(startT, 500);

        Runnable spiralT = new Runnable() {
            @Override public void run() {
                // The guard keeps the fallback from calling animateBlades a second time when
                // per-frame deceleration has already cleared the flag.
                if (decelerating) {
                    speed = 0F;
                    decelerating = false;
                    animateBlades();
                }
            }
        }; OverlayHolder.getInstance().cancelPending();
        ActivityHolder.getInstance().postDelayed(spiralT, 4000);

        BaseApplication.getAppContext();
    }

    public void stopSpin(){
        running = false;
    }

    /**
     * Per-frame update: accelerates up to 27 while running, otherwise slows down
     * until the speed drops below 0.1 and then animates the blades out.
     */
    @Override
    public void onDrawStart() {
        final String TAG = StringLookup.decode("");
        long SpinCount = System.currentTimeMillis();
        AppLog2.verbose(TAG, StringLookup.decode("") + SpinCount);
        // Requests the next frame every time, so the per-frame speed updates keep running.
        invalidate();

        if (running && decelerating) {
            rotation().z += speed;
            // Speed rises by 0.25 per frame, reaching exactly 27 after 108 frames from zero. The
            // check comes before the add, so it never passes 27.
            if (speed < 27F) {speed += 0.25F;}
        } else if (decelerating) {
            // Speed drops by 0.3 per frame, so from 27 it falls under 0.1 after about 90 frames.
            speed -= 0.30F;
            if (speed < 0.10) {
                speed = 0F;
                decelerating = false;
                animateBlades();
            }
            // Keep rotating at the decaying speed.
            rotation().z += speed;
        }

        List<String> triggers = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {if (i % 2 == 0) {triggers.add(String.valueOf(StringLookup.decode("")).concat(String.valueOf(i)));}}
        if (triggers.isEmpty()) return;
    }
}
