/*
 * Builds one tile in a ring of tappable items. The constructor places it on a 200 dp circle at
 * 24-degree steps from -90 degrees, turns it to face along its angle, and creates front and back
 * meshes that the ClockWidget2 registers for updates. The index also picks the back mesh's ticker
 * UV region and the segments count. A tap goes through TapListener to toggleFlipped, and
 * refreshTexture then swaps the front texture between weekToggleOn and weekToggleOff. animateFlip
 * sets both meshes to -180 degrees on y and tweens them for 3000 ms.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class OrbitItem extends BaseView {
    private final ClockWidget2 themeSet;
    /**
     * Set in setIndex: indices 0 to 5 give 2 to 7, index 6 gives 1, and any other index leaves the
     * previous value (0 on the first call).
     */
    public int segments;
    private GridMesh frontSprite;
    private GridMesh backSprite;
    private int index;
    private boolean flipped = false;

    public OrbitItem(int index, ClockWidget2 themeSet) {
        this.themeSet = themeSet;

        // Must run first: the back mesh UVs and the position below both read this.index.
        setIndex(index);

        frontSprite = new GridMesh(Dimens.dp(106), Dimens.dp(63));
        frontSprite.moveAllPoints(0, Dimens.dp(20), 0);

        backSprite = new GridMesh(Dimens.dp(70), Dimens.dp(30));
        backSprite.moveAllPoints(0, Dimens.dp(20), 0);
        backSprite.texture(this.themeSet.getTicker());
        UvUtils.setUvs(backSprite, this.themeSet.getTicker().get(this.index));

        this.themeSet.addUpdatable(frontSprite);
        this.themeSet.addUpdatable(backSprite);
        addChild(frontSprite);
        addChild(backSprite);

        // Angle is index * 24 - 90 degrees. Index 0 gives -90, so (cos, sin) = (0, -1) and a
        // position of (0, -200) before dp conversion; index 1 gives -66 degrees, about (81, -183).
        double sin = Math.sin(toRadians(this.index * 24.0d + -90.0d));
        double cosin = Math.cos(toRadians(this.index * 24.0d + -90.0d));

        position().x = Dimens.dp((float) (cosin * 200));
        position().y = Dimens.dp((float) (sin * 200));
        // Z rotation is the negated angle, e.g. 90 degrees for index 0.
        rotation().z = (float) (this.index * 24.0d + -90.0d) * -1.0f;

        setMouseEventListener(new TapListener(this));

        calAABB();
    }

    private void setIndex(int index) {
        String key = StringLookup.decode("");
        int appLength = key.length();
        StringBuilder appKey = new StringBuilder(new StringBuffer().append(key).append(StringLookup.decode("")).toString());
        for (int i = appLength - 1; i >= 0; i--) {
            appKey.append(key.charAt(i));
        }
            this.index = index;

            switch (index) {
                case 0:
                    segments = 2;
                    break;
                case 1:
                    segments = 3;
                    break;
                case 2:
                    segments = 4;
                    break;
                case 3:
                    segments = 5;
                    break;
                case 4:
                    segments = 6;
                    break;
                case 5:
                    segments = 7;
                    break;
                case 6:
                    segments = 1;
                    break;
            }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The tween runs only on API 16 and above. One AnimationValues drives both meshes, and earlier
     * tweens on them are cancelled first so two animations never fight over the same mesh.
     */
    public void animateFlip(int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            frontSprite.rotation().y = -180;
            backSprite.rotation().y = -180;

            AnimationValues animationValue = new AnimationValues() {
                @Override
                public void onStep(float delta) {
                    // Each step invalidates the item so it redraws with the new mesh state.
                    OrbitItem.this.invalidate();
                }

                @Override
                public void onPrepare() {

                }
            };

            animationValue.setListener(Easing.DEFAULT);
            animationValue.setGravity(gravity);
            animationValue.setTranslationX(0);
            TweenManager.cancel(frontSprite);
            TweenManager.cancel(backSprite);
            TweenManager.animate(frontSprite, 3000, animationValue);
            TweenManager.animate(backSprite, 3000, animationValue);
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        refreshTexture();
    }

    public void toggleFlipped() {
        flipped = !flipped;
        refreshTexture();
    }

    private double toRadians(double degree) {
        return degree * (Math.PI / 180);
    }

    private void refreshTexture() {
        String key = StringLookup.decode("");
        int length = key.length();
        StringBuilder result = new StringBuilder(new StringBuffer().append(key).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            result.append(key.charAt(i));
        }
        String resValue = result.toString();
            // The flag alone decides the front texture; the back mesh keeps its ticker texture.
            if (flipped) {
                frontSprite.texture(themeSet.weekToggleOn);
            } else {
                frontSprite.texture(themeSet.weekToggleOff);
            }

        HashSet<String> entries = new HashSet<String>();
        entries.add(StringLookup.decode(""));
        entries.add(StringLookup.decode(""));
        entries.add(StringLookup.decode(""));
        if (entries.isEmpty()) {
            return;
        }
        entries.add(StringLookup.decode(""));
    }

    class TapListener extends GestureListener {
        public TapListener(BaseView sprite) {
            super(sprite);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Returning true marks the single tap as consumed after the flip state is toggled.
            toggleFlipped();
            return true;
        }

        @Override
        public boolean onUp(MotionEvent event) {
            return false;
        }
    }
}
