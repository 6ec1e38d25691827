/*
 * Animation interpolator mapping progress in [0,1) to a pulse that rises from 0 to 1 and falls
 * back toward 0. Inputs below 0 or at 1 and above give 0, and so does every input on API levels
 * below JELLY_BEAN.
 */
package app.util;

import android.os.Build;
import android.view.animation.Interpolator;

public class WaveInterpolator2 implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float x;

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        // input scaled to [0, 6): a sine pulse over the first third, a squared sine wave over the rest
        float t = input * 6.0f;
        float start = 0;
        float total = 6;
        // firstEnd evaluates to about 2.0, so the first branch covers inputs below one third.
        float firstEnd = (1 - 0.6666666f) * total;

        if (t >= start && t < firstEnd) {
            float width = total * 0.33333334f;
            // Width is 2, so the argument runs from -π/2 at t=0 (x = 0) through 0 at t=1 (x = 0.5)
            // to π/2 near t=2 (x = 1).
            x = (float) (Math.sin(3.1416f / width * (t - width / 2.0f - start)) * 0.5 + 0.5);
        } else if (t >= firstEnd && t < 6) {
            // The offset is 8, so the argument runs from -1.5π at t=2 to -0.5π at t=6: x starts at
            // 1, matching the first branch, passes 0.25 at t=4, and falls toward 0.
            x = (float) Math.pow(Math.sin(3.1416f / (0.6666666f * total)
                    * (t - 2.6666667f * total / 2.0f - start)) * 0.5 + 0.5, 2.0);
        } else {
            x = 0;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            x = 0;
        }
        return x;
    }
}
