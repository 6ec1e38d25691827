/*
 * Drives a timed bubble effect from a fixed pool of Bubble objects. reset3 builds the pool once
 * and later only rewinds it. Each onDrawStart call counts a frame and activates idle bubbles once
 * enough frames have built up. It then either requests another draw or, after an expired deadline
 * with no bubble still active and ready, marks the effect finished. Colors are assigned in turn
 * from the inherited colors array.
 */
package app.util;

import android.os.SystemClock;

public class BubbleView3 extends BaseBubble implements RenderOptions {
    private int colorIndex = 0;
    private float frameIntervalMs;
    private float scale = 100.0f;
    private float elapsedFrames = 0.0f;
    private boolean expired = false;
    private long deadlineMillis = 0;
    private boolean finished = false;

    public static BubbleView3 create(int count, int lifetimeMs, float alpha) {
        // Pool size is count times lifetime in seconds, rounded up: count 30 and lifetimeMs 500
        // give ceil(15.0) = 15; the product is formed in int before dividing, so huge arguments
        // overflow.
        int totalParticles = (int) Math.ceil((count * lifetimeMs) / 1000.0f);
        return new BubbleView3(totalParticles, alpha, count, lifetimeMs);
    }

    @Override
    public void setIndex(int fps) {
        // The threshold is one sixteenth of a frame's length: fps 60 gives (1000/60)/16 ≈ 1.04;
        // fps 0 yields infinity, so the counter never exceeds it and no bubble is activated.
        this.frameIntervalMs = (1000.0f / fps) / 16.0f;
    }

    public void reset3() {
        this.finished = false;
        int totalColors = colors.length;
        // Only the first call creates getBubbleCount() bubbles with their per-index deadlines;
        // later calls reuse the same objects, so the pool size is fixed after construction.
        if (bubbles.size() == 0) {
            for (int i = 0; i < getBubbleCount(); i++) {
                Bubble bubble = new Bubble(computeDeadline(i), scale);
                bubble.setActive(false);
                // An empty colors array makes i % totalColors throw ArithmeticException.
                bubble.setColor(colors[i % totalColors]);
                bubbles.add(bubble);
            }
        } else {
            int count = bubbles.size();
            for (int i = 0; i < count; i++) {
                Bubble bubble = bubbles.get(i);
                bubble.setActive(false);
                bubble.reset();
                bubble.setColor(colors[i % totalColors]);
            }
        }
    }

    public BubbleView3(int size, float scale, int fps, int lifetimeMs) {
        super(size, true);
        setIndex(fps);
        setLifetime(lifetimeMs);
        // scale must be set before reset3 because the first build passes it to every new Bubble.
        this.scale = scale;
        reset3();
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        long now = SystemClock.uptimeMillis();
        // A deadlineMillis of 0 disables expiry; once true, expired is not cleared by reset3.
        if (this.deadlineMillis != 0 && now > this.deadlineMillis) {
            this.expired = true;
        }
        this.elapsedFrames += 1;
        if (!(this.expired && this.finished)) {
            // anyActive is computed before this pass's activations, so newly activated bubbles do
            // not count toward keeping the effect alive.
            boolean anyActive = false;
            for (Bubble bubble : bubbles) {
                if (bubble.isActive() && bubble.isReady()) {
                    anyActive = true;
                }
            }
            // Activate one idle bubble for every full frame interval that has elapsed.
            if (!this.expired && this.elapsedFrames > this.frameIntervalMs) {
                // With threshold 1.04 and elapsedFrames 3, floor(2.88) = 2 bubbles may be
                // activated.
                float reused = (float) Math.floor(this.elapsedFrames / this.frameIntervalMs);
                int totalColors = colors.length;
                int controlled = 0;
                int added = 0;
                int total = bubbles.size();
                // If every bubble is already active, nothing is subtracted and the counter keeps
                // growing.
                while (controlled < total && added < reused) {
                    Bubble p = bubbles.get(controlled);
                    if (!p.isActive()) {
                        added++;
                        p.setActive(true);
                        p.setColor(colors[(colorIndex) % totalColors]);
                        colorIndex++;
                        // Each activation consumes one threshold, so leftover fractional frames
                        // carry over to the next pass.
                        elapsedFrames -= this.frameIntervalMs;
                        p.reset();
                    }
                    controlled++;
                }
            }
            if (this.expired && !anyActive) {
                this.finished = true;
                onFinished();
            } else {
                invalidate();
            }
        }
    }

    /**
     * Called when the effect becomes finished; it has no body here.
     */
    private void onFinished() {
    }
}
