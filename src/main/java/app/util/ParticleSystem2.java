package app.util;

import java.util.ArrayList;
import java.util.Random;

/**
 * A batch of particles drawn as one mesh: each particle is an Actor, a textured quad whose four corners (after
 * its own scale, rotation and position) are written into this node's points before each frame.
 */
public class ParticleSystem2 extends BaseView {
    private final ArrayList<Actor> particles = new ArrayList<>();

    public ParticleSystem2(int count) {
        this(count, true);
    }

    public ParticleSystem2(int count, boolean useVbo) {
        super(count * 4, count * 2, true, true, useVbo, false);
        for (int i = 0; i < count; i++) {
            Actor particle = new Actor();
            particle.batchIndex = i;
            particles.add(particle);
            vertices().addVertex(0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 255, 255, 255, 255);
            vertices().addVertex(0f, 0f, 0f, 0f, 1f, 0f, 0f, 1f, 255, 255, 255, 255);
            vertices().addVertex(0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f, 255, 255, 255, 255);
            vertices().addVertex(0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 255, 255, 255, 255);
            QuadFaces.addQuadFaces(this, i * 4 + 3, i * 4 + 2, i * 4, i * 4 + 1);
            resetParticle(particle);
        }
    }

    public int getParticleCount() {
        return particles.size();
    }

    public Actor getParticle(int index) {
        return particles.get(index);
    }

    /** Puts the particle's texture corners on its quad. */
    protected void resetParticle(Actor particle) {
        int first = particle.batchIndex * 4;
        Vec2Buffer uvs = vertices().getUvs();
        uvs.set(first, particle.cornerTopRight.x, particle.cornerTopRight.y);
        uvs.set(first + 1, particle.cornerTopLeft.x, particle.cornerTopLeft.y);
        uvs.set(first + 2, particle.cornerBottomRight.x, particle.cornerBottomRight.y);
        uvs.set(first + 3, particle.cornerBottomLeft.x, particle.cornerBottomLeft.y);
        updateUvsVBO();
    }

    /** Works out the particle's corners from its size, centre, scale, rotation and position. */
    protected void updatePoints(Actor particle) {
        particle.updateVertices();
        particle.applyScale();
        particle.applyRotation();
        particle.applyTranslation();
    }

    @Override
    public void onDrawStart() {
        Vector3Buffer points = points();
        ColorArray colors = vertices().getIndices();
        for (Actor particle : particles) {
            updatePoints(particle);
            int first = particle.batchIndex * 4;
            points.set(first, particle.vertexTopRight);
            points.set(first + 1, particle.vertexTopLeft);
            points.set(first + 2, particle.vertexBottomRight);
            points.set(first + 3, particle.vertexBottomLeft);
            if (colors != null) {
                ArgbColor c = particle.color;
                float a = c.a * particle.getAlpha() / 255f;
                for (int k = 0; k < 4; k++) {
                    colors.set(first + k, c.r, c.g, c.b, a);
                }
            }
        }
        updatePointsVBO();
    }

    /** A value drawn at random: min plus up to range, on both sides of min when symmetric. */
    public static class RandomValue {
        private static final Random random = new Random();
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
            float offset = random.nextFloat() * range;
            return symmetric && random.nextBoolean() ? min - offset : min + offset;
        }
    }
}
