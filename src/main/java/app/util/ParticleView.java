/*
 * Particle emitter that creates all its particles inactive up front, activates a batch at a point
 * on each emit, and advances the active ones at each draw start. Once no particle reports progress
 * it marks itself finished and skips drawing until the next emit.
 */
package app.util;

import android.os.SystemClock;

public class ParticleView extends ParticleEmitter2 {
    /**
     * Burst size: duration capped at 2000, so 3000 gives 2000 and 500 gives 500.
     */
    private final int particleCount3;
    private int nextIndex = 0;
    private float speed = 100;
    private boolean finished = false;

    public ParticleView(int totalMillis, float speed) {
        // Size is totalMillis * 180 with a cap of 3000; for example 1000 ms gives size 180000 and
        // a burst size of 1000.
        this(totalMillis * 60 * 3, speed, totalMillis, 3000);
    }

    public ParticleView(int size, float speed, int duration, int maxCount) {
        super(size, true);
        this.particleCount3 = duration > 2000 ? 2000 : duration;
        setMaxCount(maxCount);
        this.speed = speed;
        createCircleBitmap();
    }

    private void finish() {
    }

    private void createCircleBitmap() {
        finished = false;
        int textSize = textureIds.length;
        // Fills only an empty list, so a second call does not add duplicate particles.
        if (particles2.size() == 0) {
            for (int nextParticle2 = 0; nextParticle2 < getParticleCount(); nextParticle2++) {
                final Particle particle2 = new Particle(this, nextParticle2, speed);
                particle2.setActive(false);
                particle2.setColors(textureIds[nextParticle2 % textSize]);
                particles2.add(particle2);
            }
        }
    }

    public void emit(float x, float y, float z) {
        emitCount(x, y, z, particleCount3);
    }

    /**
     * Activates the first count inactive particles in list order and fewer if not enough are free;
     * nextIndex carries the color rotation over from one burst to the next.
     */
    public void emitCount(float x, float y, float z, int count) {
        int currCount = 0;
        int size = particles2.size();

        for (int i = 0; i < size; i++) {
            if (currCount >= count) {
                break;
            }

            final Particle temp = particles2.get(i);
            if (!temp.isActive()) {
                currCount++;
                temp.setActive(true);
                temp.setColors(textureIds[nextIndex % textureIds.length]);
                nextIndex++;
                temp.setPosition(x, y, z);
            }
        }
        finished = false;
        invalidate();
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        if(finished) {
            return;
        }
        boolean active = false;
        long now = SystemClock.uptimeMillis();
        for (final Particle p : particles2) {
            if (p.isActive()) {
                // Any particle that returns true keeps the view invalidating for another frame.
                if (p.advance(now)) {
                    active = true;
                }
            }
        }
        if (active) {
            invalidate();
        } else {
            // Stays set until emitCount clears it, so draw does nothing in between.
            finished = true;
            finish();
        }
    }

    @Override
    public void draw() {
        if(!finished) {
            super.draw();
        }
    }
}
