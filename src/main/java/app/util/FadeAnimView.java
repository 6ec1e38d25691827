/*
 * Cross-fades two sprites taken from a particle mesh with two particles, giving each one a
 * FadeController that cycles its alpha through fade-in, hold, fade-out and hidden phases.
 * onDrawStart is the per-frame hook: when no rebuild is pending it advances both controllers by
 * wall-clock time and calls invalidate to ask for another frame. The second controller starts
 * hidden, reversed and delayed by 2/15 of the fade duration, so its cycle runs behind the first
 * one.
 */
package app.util;

import android.graphics.Bitmap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class FadeAnimView extends ParticleMesh {

    private int width = 200;
    private int height = 200;
    private ArrayList<FadeController> fadeControllers = new ArrayList<FadeController>();
    private ArrayList<GridMesh> spriteFrames = new ArrayList<GridMesh>();

    public FadeAnimView(Bitmap iBitmap, int iMaxParticleNum, long fadeDuration) {
        super(2, 16, 16, true);

        setBitmap(iBitmap);
        int width = ApkIconObject3dView.screenWidth;
        int height = ApkIconObject3dView.screenHeight;
        // Index 0 is the sprite that fades in first and index 1 is the delayed one, and
        // onDrawStart relies on this order.
        spriteFrames.add(getParticle(0));
        spriteFrames.add(getParticle(1));
        fadeControllers.add(createFadeController(spriteFrames.get(0), false, fadeDuration));
        fadeControllers.add(createFadeController(spriteFrames.get(1), true, fadeDuration));
    }

    public FadeController createFadeController(GridMesh sprite, boolean isFadeOut, long fadeDuration) {
        return new FadeController(sprite, ApkIconObject3dView.screenWidth, ApkIconObject3dView.screenHeight, 0, 0, isFadeOut, fadeDuration);
    }

    @Override
    public void onDrawStart() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Controllers only advance while no rebuild is pending. The application-context check
        // below runs on every call either way.
        if (!needsRebuild) {
            super.onDrawStart();
            fadeControllers.get(0).update();
            fadeControllers.get(1).update();
            invalidate();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Each update works out the elapsed time within a repeating cycle of fadeDuration milliseconds
     * and moves the state machine on. With fadeDuration 3000: stepDuration = 1000, holdDuration =
     * 400, fadeOutDuration = 800, and delay = 400 for the fade-out sprite, because of integer
     * division (3000/15 = 200, times 2).
     */
    public class FadeController {

        private GridMesh sprite;
        // 0: fading in, 1: fully visible, 2: fading out, 3: hidden until the cycle restarts
        private int state;
        private float startAlpha = 0;
        private float endAlpha = 0;
        private long startTime = 0;
        private float fadeStep = 0;
        private float alphaStep = 0;
        private long elapsed = 0;
        private long duration = 3000;
        private long introDuration = 0;
        private long holdDuration = 400;
        private long fadeOutDuration = 800;
        private long stepDuration = 1000;
        private long delay = 0;

        public FadeController(GridMesh sprite, int width, int height, float x, float y, boolean isFadeOut, long fadeDuration) {
            this.sprite = sprite;
            sprite.setBounds(1, 1, width, height);
            sprite.setWidth(width);
            sprite.setHeight(height);
            // startAlpha and endAlpha are both still zero here, so the sprite is placed at the
            // origin.
            sprite.getPosition().setX(startAlpha);
            sprite.getPosition().setY(endAlpha);
            sprite.getPosition().setZ(0);
            if (isFadeOut) {
                sprite.setReversed(true);
                state = 3;
                // Dividing before multiplying truncates. For example, 1000/15*2 gives 132, not
                // 133.
                delay = fadeDuration/15 * 2;
            } else {
                state = 0;
            }
            sprite.refresh();
            // The sprite starts fully transparent, and state 0 then raises its alpha step by step
            // from this value.
            sprite.setAlpha(0.0F);
            startTime = System.currentTimeMillis();
            elapsed = 0;
            duration = fadeDuration;
            stepDuration = fadeDuration/3;
            holdDuration = fadeDuration/15 * 2;
            fadeOutDuration = fadeDuration/15 * 4;

            sprite.refresh();
        }

        public void update() {
            elapsed = System.currentTimeMillis() - startTime;

            updateState();

            // The cycle wraps only after updateState has run, so the state check on this call
            // still sees the unwrapped time. startTime moves forward by whole cycles, so there is
            // no drift, but if more than one cycle has passed only one cycle is removed per call.
            if (elapsed >= duration) {
                elapsed -= duration;
                startTime += duration;
            }
        }

        private void updateState() {
            switch (state) {
                case 0: {
                    if (elapsed >= (delay + fadeOutDuration)) {
                        // At the end of the fade-in the alpha is set exactly to 255, so rounding
                        // from the repeated steps cannot leave it short. With delay 0 and
                        // fadeOutDuration 800, this happens once 800 ms have elapsed.
                        sprite.setAlpha(255.0F);
                        state = 1;
                    } else {
                        // The step assumes about 60 updates per second over fadeOutDuration. For
                        // 800 ms that is 255 / 48 = 5.3125 per call.
                        sprite.setAlpha(sprite.getAlpha() + 255f / (fadeOutDuration/1000f * 60f));
                    }

                    break;
                }

                case 1: {
                    // The sprite holds full alpha for stepDuration. With the example values,
                    // fading out starts at 800 + 1000 + delay ms.
                    if (elapsed >= (fadeOutDuration + stepDuration + delay)) {
                        state = 2;
                    }

                    break;
                }

                case 2: {
                    // The fade-out ends at 1600 + 1000 + delay ms in the example, which is 2600
                    // for the first sprite. The alpha is then set to exactly 0.
                    if (elapsed >= (fadeOutDuration*2 + stepDuration + delay)) {
                        sprite.setAlpha(0.0F);
                        state = 3;
                    } else {
                        sprite.setAlpha(sprite.getAlpha() - 255f / (fadeOutDuration/1000f * 60f));
                    }

                    break;
                }

                case 3: {
                    // A hidden sprite starts again only inside the window from delay to
                    // fadeOutDuration of the next cycle. That is 0 to 800 ms for the first sprite
                    // and 400 to 800 ms for the delayed one.
                    if (elapsed >= delay && elapsed <= fadeOutDuration) {
                        state = 0;
                    }

                    break;
                }
            }
        }
    }
}
