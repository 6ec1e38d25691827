/*
 * Plays an AnimatedSprite2 one frame per draw, in the direction held in playState. Each draw shows
 * frameIndex and, while playing, steps the index and invalidates again until an end is reached.
 */
package app.util;

public class FrameSequenceView extends AnimatedSprite2 {
    private int frameIndex = 0;
    /**
     * Pause and reset both leave the index unchanged during draws; reset also rewinds it to 0.
     */
    private int playState = 2;  // 0:playForward; 1:playBackward; 2:pause; 3:reset


    public void playForward() {
        playState = 0;
        invalidate();
    }

    public void playBackward() {
        playState = 1;
        invalidate();
    }

    public void pause() {
        playState = 2;
        invalidate();
    }

    public void reset() {
        playState = 3;
        frameIndex = 0;
        invalidate();
    }

    @Override
    public void onDrawStart() {
        // The current frame is set before stepping, so the new index appears on the next draw.
        // Play stops without wrapping; with 5 frames, forward play shows 0 to 4 and then stops
        // invalidating.
        setFrame(frameIndex);
        if (playState == 0) {
            if (frameIndex < getFrameCount() - 1) {
                frameIndex++;
                invalidate();
            }
        } else if (playState == 1) {
            if (frameIndex > 0) {
                frameIndex--;
                invalidate();
            }
        }
    }
}
