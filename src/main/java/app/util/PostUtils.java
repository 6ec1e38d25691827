/*
 * Schedules a Runnable on a View, on the next animation frame from API 16 or after a short delay
 * on older versions.
 */
package app.util;

import android.os.Build;
import android.view.View;

public class PostUtils {

    public static void postRunnable(View v, Runnable r) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AnimationApi.postOnAnimation(v, r);
        } else {
            // 16 ms is about one frame at 60 frames per second.
            v.postDelayed(r, 16);
        }
    }

    /**
     * Reached only after the SDK check, since View.postOnAnimation exists from API 16.
     */
    static class AnimationApi {

        public static void postOnAnimation(View v, Runnable r) {

            v.postOnAnimation(r);
        }
    }
}
