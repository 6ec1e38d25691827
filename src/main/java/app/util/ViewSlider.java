/*
 * Swaps two GL views during a horizontal drag. showFirst arms the slider. onScroll then shifts one
 * view by half the drag and swaps their visibility once the drag reaches twice the threshold.
 * reset disarms the slider and restores both views. Until showFirst is called, onScroll moves
 * nothing.
 */
package app.util;

import android.content.Context;

import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

public class ViewSlider {
    private boolean active = false;
    private GLView firstView;
    private GLView secondView;
    private float threshold;

    public ViewSlider(GLView firstView, GLView secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void showFirst(boolean show) {
        this.active = true;
        this.firstView.setVisibility(show ? 0 : 4);
        this.secondView.setVisibility(show ? 4 : 0);
    }

    public void onScroll(float dx) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (this.active) {
            // A right drag moves secondView left by half; for example, threshold 50 and dx 120
            // give translation -60, and since 120 is at least 100 only firstView is shown.
            if (dx > 0.0f) {
                this.secondView.setTranslationX((-dx) / 2.0f);
                if (dx >= this.threshold * 2.0f) {
                    this.firstView.setVisibility(GLView.VISIBLE);
                    this.secondView.setVisibility(GLView.INVISIBLE);
                } else {
                    this.firstView.setVisibility(GLView.INVISIBLE);
                    this.secondView.setVisibility(GLView.VISIBLE);
                }
            } else if (dx < 0.0f) {
                this.firstView.setTranslationX((-dx) / 2.0f);
                if ((-dx) >= this.threshold * 2.0f) {
                    this.firstView.setVisibility(GLView.INVISIBLE);
                    this.secondView.setVisibility(GLView.VISIBLE);
                } else {
                    this.firstView.setVisibility(GLView.VISIBLE);
                    this.secondView.setVisibility(GLView.INVISIBLE);
                }
            }
        }
        String a = StringDecoder.decode("");
        int lenA = a.length();
        StringBuilder s = new StringBuilder(a + StringDecoder.decode(""));
        for (int i = lenA - 1; i >= 0; i--) {
            s.append(a.charAt(i));
        }
        s.toString().isEmpty();
    }

    /**
     * Leaves both views visible and unshifted, a state onScroll never produces while active.
     */
    public void reset() {
        this.active = false;
        this.firstView.setVisibility(GLView.VISIBLE);
        this.secondView.setVisibility(GLView.VISIBLE);
        this.firstView.setTranslationX(0.0f);
        this.secondView.setTranslationX(0.0f);
    }
}
