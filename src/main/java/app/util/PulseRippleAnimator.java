/*
 * Draws one frame of a repeating expanding ring and returns true only when a ring was drawn. Each
 * pulse grows over maxScale seconds with decelerating easing, and the animator then waits duration
 * seconds before the next pulse. startTime, lastEndTime and running carry this timing between
 * calls.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

public class PulseRippleAnimator {

    /**
     * Used as the pulse length in seconds (1.2 s), not as a scale factor.
     */
    private float maxScale = 1.2f;
    /**
     * Pause in seconds between the end of one pulse and the start of the next.
     */
    private float duration = 0.3F;
    private boolean running = false;
    private long startTime;
    /**
     * Starts at 0, so on the first call the pause is long over and a pulse begins at once.
     */
    private long lastEndTime;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    /**
     * A few decoded strings go to the info log first; an exception there skips drawing and returns
     * false. Example with the defaults: 0.6 s into a pulse, progress is 0.5, and
     * DecelerateInterpolator (1-(1-p)^2) eases it to 0.75. That gives alpha 63, a stroke a quarter
     * of strokeWidth, and a radius of baseRadius plus 0.75 of radiusGrowth.
     */
    public boolean drawPulse(Canvas canvas,float centerX,float centerY,float baseRadius,float radiusGrowth,Paint paint,boolean ignoredFlag,float ignoredValue,int ignoredCount,float strokeWidth) {
        boolean drawn = false;
        pulse: {
            try {

                ArrayList<String> arrayList = new ArrayList<String>(1);
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break pulse;
                }
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch(Exception e) {
                e.printStackTrace();
                break pulse;
            }
            // Seconds since the previous pulse finished; a new pulse starts only after the pause
            float elapsed = (System.nanoTime() - this.lastEndTime * 1f) / 1000000000f;
            boolean waiting = elapsed < this.duration;
            if(!waiting) {
                // When the previous pulse has finished, startTime is reset so the new pulse counts
                // from now instead of from the old start.
                if(!this.running) {
                    this.startTime = 0;
                }
                if(this.startTime == 0) {
                    this.running = true;
                    this.startTime = System.nanoTime();
                }

                float progress = this.computeProgress(this.startTime, 0f, this.maxScale);
                float eased = this.interpolator.getInterpolation(progress);
                // At full progress nothing is drawn this frame; the end time is stored to begin
                // the pause.
                if(eased >= 1f) {
                    this.lastEndTime = System.nanoTime();
                    this.running = false;
                } else {
                    // The ring fades and thins out as it grows
                    float remaining = 1f - eased;
                    paint.setAlpha(((int) (255f * remaining)));
                    paint.setStrokeWidth(strokeWidth * remaining);
                    canvas.drawCircle(centerX, centerY, baseRadius + eased * radiusGrowth, paint);
                    drawn = true;
                }
            }
        }
        // Reached on every path, including after an early break.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return drawn;
    }

    /**
     * Returns the seconds elapsed since start, minus delay, as a fraction of length, clamped to
     * 0..1. Example: 0.9 s after start with length 1.2 gives 0.75.
     */
    private float computeProgress(long start, float delay, float length) {
        long now = System.nanoTime();
        float progress = (((float) (now - start - delay * 1000000000f)) / 1000000000f) / length;
        if(progress > 1f) {
            progress = 1f;
        } else if(progress < 0f) {
            progress = 0f;
        }

        return progress;
    }
}
