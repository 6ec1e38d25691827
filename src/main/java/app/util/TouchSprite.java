/*
 * Two-quad sprite that registers itself in a ClockWidget2 scene, draws from the scene canvas
 * texture, and swaps the texture rectangles of both quads between a normal and a pressed state.
 * Touch callbacks post their work to the ActivityHolder handler: a down applies the pressed
 * rectangles, an up restores the normal ones, and a single tap runs the tap action if one is set.
 * Call updateRegions before any touch arrives, because both apply methods read the stored regions
 * and would fail on null.
 */
package app.util;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.sys.launcher.app.BaseApplication;

public class TouchSprite extends QuadSprite {
    private ClockWidget2 scene;
    private String key = StringLookup.decode("");
    private Runnable onTapAction;
    private HomeLayout.TexturedQuad normalRegion;
    private HomeLayout.TexturedQuad pressedRegion;

    /**
     * Adds itself to the scene's item list and takes the canvas view's texture. Only quad 0 gets
     * the gesture listener, so touches are detected through that quad alone.
     */
    public TouchSprite(ClockWidget2 scene) {
        super(2, 1, SpriteDefaults.PRIMARY, SpriteDefaults.SECONDARY);
        this.scene = scene;
        scene.items.add(this);
        this.texture(this.scene.canvasView.getTexture());
        this.getQuad(0).setGestureListener(new TouchListener(this));
        this.calAABB();
    }

    /**
     * Stores both regions and applies the normal ones at once, so the sprite shows its resting
     * state without waiting for a touch.
     */
    public void updateRegions(HomeLayout.TexturedQuad normalRegion, HomeLayout.TexturedQuad pressedRegion) {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        this.normalRegion = normalRegion;
        this.pressedRegion = pressedRegion;

        applyNormalUvs();

        BaseApplication.getAppContext();
    }

    public void setOnTapAction(Runnable onTapAction) {
        this.onTapAction = onTapAction;
    }

    /**
     * Quad 0 takes the canvas view's shared pressed rectangle and quad 1 takes this sprite's
     * pressed region. Both quads are committed before a single UV buffer update. The work is
     * skipped when there is no app context, but the log line is still written.
     */
    private void applyPressedUvs() {
        if (BaseApplication.getAppContext() != null) {
            SpriteQuad repeatVertex = getQuad(0);
            int u = scene.canvasView.pressedQuad.left;
            int v = scene.canvasView.pressedQuad.top;
            int w = scene.canvasView.pressedQuad.width;
            int h = scene.canvasView.pressedQuad.height;
            // Passes the texel origin and size, then the size converted by Dimens.toDimen. For
            // example, a 40x20 rectangle at (10,5) becomes setRect(10, 5, 40, 20, toDimen(40),
            // toDimen(20)).
            repeatVertex.setRect(u, v, w, h, Dimens.toDimen(w), Dimens.toDimen(h));
            repeatVertex.commit();

            repeatVertex = getQuad(1);
            u = pressedRegion.left;
            v = pressedRegion.top;
            w = pressedRegion.width;
            h = pressedRegion.height;
            repeatVertex.setRect(u, v, w, h, Dimens.toDimen(w), Dimens.toDimen(h));
            repeatVertex.commit();

            updateUvsVBO();
        }
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
    }

    private void applyNormalUvs() {
        // The text of the current time is never empty, so this block always runs.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Mirrors applyPressedUvs but uses the normal rectangles: the canvas view's normalQuad
            // for quad 0 and the stored normal region for quad 1.
            SpriteQuad repeatVertex = getQuad(0);
            int u = scene.canvasView.normalQuad.left;
            int v = scene.canvasView.normalQuad.top;
            int w = scene.canvasView.normalQuad.width;
            int h = scene.canvasView.normalQuad.height;
            repeatVertex.setRect(u, v, w, h, Dimens.toDimen(w), Dimens.toDimen(h));
            repeatVertex.commit();

            repeatVertex = getQuad(1);
            u = normalRegion.left;
            v = normalRegion.top;
            w = normalRegion.width;
            h = normalRegion.height;
            repeatVertex.setRect(u, v, w, h, Dimens.toDimen(w), Dimens.toDimen(h));
            repeatVertex.commit();


            updateUvsVBO();
        }
        String key = StringLookup.decode("");
        int n = key.length();
        StringBuilder letters = new StringBuilder(key + StringLookup.decode(""));
        // append the key reversed
        for (int i = n - 1; i >= 0; i--) {
            letters.append(key.charAt(i));
        }
        letters.toString().isEmpty();
    }

    /**
     * Each callback hands its work to the ActivityHolder handler instead of acting on the calling
     * thread.
     */
    class TouchListener extends GestureListener {

        public TouchListener(BaseView host) {
            super(host);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            ActivityHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Checks the GL error state before and after the UV change, tagged with the
                    // sprite's key.
                    GlUtils.assertGlError(key);
                    applyPressedUvs();
                    GlUtils.assertGlError(key);
                }
            });
            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {
            ActivityHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    GlUtils.assertGlError(key);
                    applyNormalUvs();
                    GlUtils.assertGlError(key);
                }
            });
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // With no tap action set, nothing is posted. The method returns false either way.
            if (onTapAction != null) {
                ActivityHolder.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        GlUtils.assertGlError(key);
                        onTapAction.run();
                        GlUtils.assertGlError(key);
                    }
                });
            }
            return false;
        }
    }
}
