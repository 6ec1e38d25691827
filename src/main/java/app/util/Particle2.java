package app.util;

/**
 * One particle of an emitter: it drives the emitter's quad (Actor) of its index. It starts at a
 * position (reset), then each frame update moves it, ages it and fades it after fadeStart of its
 * lifetime; once its lifetime is over it goes inactive until the emitter starts it again.
 */
public class Particle2 {

    /** The look of the particle's quad as the particles set it. */
    public static class Options {
        private final Actor actor;

        Options(Actor actor) {
            this.actor = actor;
        }

        public void setTranslateX(float x) {
            actor.setX(x);
        }

        public void setScale(float y) {
            actor.setY(y);
        }

        /** The size of the quad. */
        public void setRotation(float size) {
            actor.setWidth(size);
            actor.setHeight(size);
        }

        public void setAlpha(float scaleX) {
            actor.setScaleX(scaleX);
        }

        public void setPivotX(float scaleY) {
            actor.setScaleY(scaleY);
        }

        public float getScale() {
            return actor.getScaleX();
        }

        /** The opacity, 0..255. */
        public void setDepth(float alpha) {
            actor.setAlpha(alpha);
        }

        public float getAlpha() {
            return actor.getAlpha();
        }

        public void apply() {
            actor.markTransformDirty();
        }
    }

    protected final ParticleEmitter2 parent;
    protected final int index;
    protected final Options options;
    protected float offsetX;
    protected float offsetY;
    protected float age;
    protected float lifetime = 60f;
    protected float fadeStart = 0.5f;
    private float size;
    private boolean active = true;
    private int colorIndex;

    public Particle2(ParticleEmitter2 parent, int index, float size) {
        this.parent = parent;
        this.index = index;
        this.size = size;
        this.options = new Options(parent.getParticle(index % parent.getParticleCount()));
    }

    public void setPosition(float x, float y, float z) {
        offsetX = x;
        offsetY = y;
        options.setTranslateX(x);
        options.setScale(y);
        options.actor.setZ(z);
    }

    /** Starts the particle again at the centre, full size and opaque. */
    public void reset() {
        age = 0;
        setPosition(0, 0, 0);
        options.setRotation(size);
        options.setAlpha(1f);
        options.setPivotX(1f);
        options.setDepth(255f);
        options.apply();
    }

    /** One frame: ages the particle and fades it; false once it is over. */
    public boolean update(long time) {
        age += 1.0f;
        float progress = age / lifetime;
        if (progress > fadeStart) {
            options.setDepth(Math.max(0f, (1f - (progress - fadeStart) / (1f - fadeStart)) * 255f));
        }
        options.apply();
        if (age > lifetime) {
            setActive(false);
            return false;
        }
        return true;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            options.setDepth(0f);
            options.apply();
        }
    }

    /** Which of the emitter's textures the particle shows. */
    public void setColorArray(int colorIndex) {
        this.colorIndex = colorIndex;
    }
}
