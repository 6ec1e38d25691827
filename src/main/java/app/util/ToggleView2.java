/*
 * A 56 by 24 dp switch mesh textured with the skin's ticker, showing UV frame 0 when checked and
 * frame 1 when not. A single tap goes through TapListener to toggle. Both toggle and setChecked
 * call updateState to redraw.
 */
package app.util;

import android.view.MotionEvent;

import com.sys.launcher.app.BaseApplication;

public class ToggleView2 extends GridMesh {
    private final ClockWidget2 skin;
    /**
     * Starts true, so the constructor's updateState shows frame 0.
     */
    public boolean checked = true;

    class TapListener extends GestureListener {
        public TapListener(BaseView view) {
            super(view);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            ToggleView2.this.toggle();
            return true;
        }

        @Override
        public boolean onUp(MotionEvent event) {
            return false;
        }
    }

    public ToggleView2(ClockWidget2 skin) {
        super(Dimens.dp(56.0f), Dimens.dp(24.0f));
        this.skin = skin;
        setMouseEventListener(new TapListener(this));
        position().y = Dimens.dp(80.0f);
        position().x = Dimens.dp(217.0f);
        texture(this.skin.getTicker());
        // The hit box spans 250 dp on each side horizontally and 30 dp vertically, much wider than
        // the 56 dp mesh, so taps beside it also count.
        setAABB(Dimens.dp(-250.0f), Dimens.dp(-30.0f), 0.0f, Dimens.dp(250.0f), Dimens.dp(30.0f), 0.0f);
        updateState();
    }

    private void updateState() {
        // Without an app context, neither the UVs nor their buffer are updated.
        if (BaseApplication.getAppContext() != null) {
            if (this.checked) {
                UvUtils.setUvs(this, this.skin.getTicker().getUvs(0));
            } else {
                UvUtils.setUvs(this, this.skin.getTicker().getUvs(1));
            }
            // The buffer is refreshed after setUvs so the new frame's coordinates take effect.
            updateUvsVBO();
        }
        
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder builder = new StringBuilder();
        builder.append(seed).append(StringDecoder.decode(""));
        for (int i = seedLength - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Applies the value and redraws even when it is unchanged.
     */
    public void setChecked(boolean value) {
        this.checked = value;
        updateState();
    }

    public void toggle() {
        this.checked = !this.checked;
        updateState();
    }
}
