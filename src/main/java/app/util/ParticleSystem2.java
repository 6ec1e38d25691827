package app.util;

import java.util.ArrayList;

/**
 * A batch of particles (Actors) drawn as one mesh: each particle is a textured quad of four
 * vertices (its sortKey, drawOrder, batchIndex and zOrder are their indices) and two triangles.
 * Before a frame the quads of the particles whose transform changed are worked out again.
 */
public class ParticleSystem2 extends BaseView {

    /** A value picked between min and min + range (or min - range .. min + range when symmetric). */
    public static class RandomValue {
        private float min;
        private float range;
        private boolean symmetric;

        public void setMin(float min) {
            this.min = min;
        }

        public void setRange(float range) {
            this.range = range;
        }

        public void setSymmetric(boolean symmetric) {
            this.symmetric = symmetric;
        }

        public float next() {
            float r = (float) Math.random();
            return symmetric ? min + (2 * r - 1) * range : min + r * range;
        }
    }

    protected final ArrayList<Actor> particles = new ArrayList<>();

    public ParticleSystem2(int count) {
        this(count, true);
    }

    public ParticleSystem2(int count, boolean useVbo) {
        super(count * 4, count * 2, true, true, useVbo, false);
        for (int i = 0; i < count; i++) {
            new Actor().setParent(this);
        }
    }

    /** Adds the particle's quad to the mesh. */
    public void add(Actor particle) {
        int first = vertices().getVertices().getCount();
        particle.sortKey = first;
        particle.drawOrder = first + 1;
        particle.batchIndex = first + 2;
        particle.zOrder = first + 3;
        for (int i = 0; i < 4; i++) {
            vertices().addVertex(0, 0, 0, 0, 0, 0, 0, 0, 255, 255, 255, 255);
        }
        faces().addTriangle((short) particle.sortKey, (short) particle.drawOrder, (short) particle.batchIndex);
        faces().addTriangle((short) particle.drawOrder, (short) particle.zOrder, (short) particle.batchIndex);
        particles.add(particle);
        resetParticle(particle);
    }

    public Actor getParticle(int index) {
        return particles.get(index);
    }

    public int getParticleCount() {
        return particles.size();
    }

    public Vector3Buffer normals() {
        return vertices().getNormals();
    }

    /** Every particle starts again from its own settings. */
    public void reset() {
        for (int i = 0; i < particles.size(); i++) {
            resetParticle(particles.get(i));
        }
        invalidate();
    }

    /** The particle's texture corners become the uvs of its quad and its quad is worked out. */
    protected void resetParticle(Actor particle) {
        uvs().set(particle.sortKey, particle.cornerTopRight.x, particle.cornerTopRight.y);
        uvs().set(particle.drawOrder, particle.cornerTopLeft.x, particle.cornerTopLeft.y);
        uvs().set(particle.batchIndex, particle.cornerBottomRight.x, particle.cornerBottomRight.y);
        uvs().set(particle.zOrder, particle.cornerBottomLeft.x, particle.cornerBottomLeft.y);
        updateUvsVBO();
        updatePoints(particle);
    }

    /** The quad's corners: the particle's size around its centre, scaled, rotated and moved. */
    protected void updatePoints(Actor particle) {
        particle.updateVertices();
        particle.applyScale();
        particle.applyRotation();
        particle.applyTranslation();
        points().set(particle.sortKey, particle.vertexTopRight);
        points().set(particle.drawOrder, particle.vertexTopLeft);
        points().set(particle.batchIndex, particle.vertexBottomRight);
        points().set(particle.zOrder, particle.vertexBottomLeft);
        particle.clearTransformDirty();
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        boolean changed = false;
        for (int i = 0; i < particles.size(); i++) {
            Actor particle = particles.get(i);
            if (particle.isTransformDirty()) {
                updatePoints(particle);
                changed = true;
            }
        }
        if (changed) {
            updatePointsVBO();
        }
    }
}
