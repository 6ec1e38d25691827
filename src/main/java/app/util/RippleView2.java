/*
 * A particle emitter that builds a fixed pool of Particle2 objects and, on each draw, activates
 * idle particles at a steady cadence. It then updates the active particles and requests another
 * frame. Once the deadline set by startAfter passes, no new particles are emitted. When no active
 * particle reports it is still running, onAnimationEnd is called and later draws skip all updates
 * until startAfter resets the state.
 */
package app.util;

import android.os.SystemClock;

/**
 * Particle emitter for ripple effect animations.
 */
public class RippleView2 extends ParticleEmitter2 implements RenderOptions {

    private float frameStep;
    private int frameIndex = 0;
    protected float particleCount2 = 100f;
    private float elapsedFrames = 0f;
    private boolean finished = false;
    private long endTime = 0;
    private boolean stopRequested = false;

    public RippleView2(int maxCount, float particleCount, int index, int limit) {
        super(maxCount, true);
        setIndex(index);
        setMaxCount(limit);
        particleCount2 = particleCount;
        createCircleBitmap();
    }

    /**
     * The product is computed in int before the division. Example: expiration 2000 and increaser
     * 30 give ceil(60000/1000f) = 60 pool slots. expiration then becomes the constructor's index
     * and increaser its limit.
     */
    public static RippleView2 create(int expiration, int increaser, float particleCount) {
        int index = (int) Math.ceil(((expiration * increaser) / 1000f));
        return new RippleView2(index, particleCount, expiration, increaser);
    }

    @Override
    public void setIndex(int index) {
        // Turns index into the number of draws between emissions, assuming 16 ms per draw. Index
        // 50 gives 1000/50/16 = 1.25. Index 0 gives Infinity, so nothing is ever emitted.
        frameStep = (1000f / index) / 16f;
        elapsedFrames = 0f;
    }

    /**
     * Creates a new particle for the given index.
     */
    public Particle2 newParticle(int index) {
        return new Particle2(this, index, particleCount2);
    }

    /**
     * The first call fills the pool with getParticleCount() inactive particles, and later calls
     * reactivate and reset each existing particle. Colours cycle by i % textureIds.length, so an
     * empty textureIds throws ArithmeticException.
     */
    public void createCircleBitmap() {
        stopRequested = false;
        int bt = textureIds.length;
        if (particles2.size() == 0) {
            for (int i = 0; i < getParticleCount(); i++) {
                Particle2 p = newParticle(i);
                p.setActive(false);
                p.setColorArray(textureIds[i % bt]);
                particles2.add(p);
            }
        } else {
            for (int i = 0, s = particles2.size(); i < s; i++) {
                Particle2 p = particles2.get(i);
                p.setActive(true);
                p.reset();
                p.setColorArray(textureIds[i % bt]);
            }
        }
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        long startTime = SystemClock.uptimeMillis();
        // An endTime of 0 means no deadline, so emission never stops by itself.
        if (endTime != 0 && startTime > endTime) {
            finished = true;
        }
        elapsedFrames++;
        // nf is the number of particles now due. For example, frameStep 1.25 and elapsedFrames 3
        // give nf = 2.
        if (!finished && elapsedFrames > frameStep) {
            float nf = (float) Math.floor(elapsedFrames / frameStep);

            int added = 0;
            for (int i = 0, s = particles2.size(); i < s && added < nf; ++i) {
                Particle2 p = particles2.get(i);
                if (!p.isActive()) {
                    added++;
                    p.setActive(true);
                    // frameIndex is separate from i, so colours keep cycling across draws rather
                    // than restarting at each slot.
                    p.setColorArray(textureIds[frameIndex % textureIds.length]);
                    frameIndex += 1;
                    // Each activation subtracts one step and the remainder carries over (3 -
                    // 2*1.25 = 0.5). If no particle is idle, elapsedFrames keeps growing and the
                    // backlog is released once slots free up.
                    elapsedFrames = elapsedFrames - frameStep;
                    p.reset();
                }
            }
        }
        if (finished && stopRequested) {
            return;
        }
        boolean active = false;
        for (Particle2 p : particles2) {
            if (p.isActive()) {
                // update gets this draw's uptime. Any particle returning true keeps the animation
                // alive.
                if (p.update(startTime)) {
                    active = true;
                }
            }
        }
        if (finished && !active) {
            stopRequested = true;
            onAnimationEnd();
        } else {
            // Requesting the next draw keeps onDrawStart looping while emission continues or while
            // particles are still running.
            invalidate();
        }
    }

    /**
     * Sets the time, from now, after which no new particles are emitted.
     */
    public void startAfter(long time) {

        // Sets a deadline in uptime milliseconds and clears the end flags and the frame count, so
        // a finished emitter can emit again.
        endTime = SystemClock.uptimeMillis() + time;
        finished = false;
        stopRequested = false;
        elapsedFrames = 0f;
    }

    /**
     * Called once the end time has passed and no particle is active any more.
     */
    public void onAnimationEnd() {
    }

}
