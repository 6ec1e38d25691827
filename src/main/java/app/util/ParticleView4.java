/*
 * Animates a capped set of sprite particles on a bitmap mesh and recycles their sprites through a
 * pool. The constructor fills pool with one sprite per segment. On each onDrawStart, unless
 * needsRebuild is set, a new Particle may be built from the first pooled sprite and every active
 * particle is advanced. Finished particles give their sprite back to pool, and the view then calls
 * invalidate. Each Particle moves its sprite's Y by a growing phase and flags itself once outside
 * its bounds, which finishes it on its next update.
 */
package app.util;

import android.graphics.Bitmap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class ParticleView4 extends ParticleMesh {
    private int particleWidth;
    private int particleHeight;
    private int maxParticles;
    private ArrayList<Particle> particles3;
    private ArrayList<GridMesh> pool;
    private long durationMs;

    /**
     * The defaults of 30 particles and 1000 ms are replaced by the maxParticles and duration
     * arguments; the 32 by 32 particle size matches the values passed to super.
     */
    public ParticleView4(Bitmap image, int maxParticles, long duration, String name) {
        super(maxParticles, 32, 32, true);
        this.particleWidth = 32;
        this.particleHeight = 32;
        this.maxParticles = 30;
        this.particles3 = new ArrayList<Particle>();
        this.pool = new ArrayList<GridMesh>();
        this.durationMs = 1000;
        this.setBitmap(image);
        this.maxParticles = maxParticles;
        int originX = ApkIconObject3dView.screenWidth / 2;
        int originY = ApkIconObject3dView.screenHeight / 2;
        this.durationMs = duration;
        // The pool gets one sprite for each index below getSegments; spawning takes sprites from
        // it, and finished particles return theirs.
        for(int i = 0; i < this.getSegments(); ++i) {
            this.pool.add(this.getParticle(i));
        }
    }


    /**
     * Places a pooled sprite at a random size and horizontal start in coordinates centred on the
     * screen, with its starting Y at half the screen height, the same value as its maxY bound.
     */
    public Particle transformParticle(GridMesh sprite) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        // scale runs from 1.0 to 2.9 in steps of 0.1; for example, nextInt giving 5 makes scale
        // 1.5, so the 32-pixel base becomes 48 by 48.
        float scale = new Random().nextInt(20) / 10.0f + 1f;
        int width = ((int)(this.particleWidth * scale));
        int height = ((int)(this.particleHeight * scale));

        // With a screen width of 1080, startX ranges from -540 to 539, covering the screen around
        // a centre origin.
        float startX = new Random().nextInt(ApkIconObject3dView.screenWidth) - ApkIconObject3dView.screenWidth / 2;
        // phase starts between 10.0 and 14.9 and is the offset that advanceFrame subtracts from Y,
        // after adding 0.05 each frame.
        float phase = new Random().nextInt(50) / 10.0f + 10f;
        Particle particle = new Particle(sprite, startX, ApkIconObject3dView.screenHeight / 2.0f, width, height, phase);
        // Bounds are the half-screen extents on each axis, so a particle ends once its sprite
        // leaves the visible area measured from the centre.
        particle.setBounds(-ApkIconObject3dView.screenWidth / 2, ApkIconObject3dView.screenWidth / 2,
                -ApkIconObject3dView.screenHeight / 2, ApkIconObject3dView.screenHeight / 2);
        try {
            ArrayList list = new ArrayList(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if(size == 0) {
                return null;
            }
            for(int i = 0; i < size; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return particle;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDrawStart() {
        HashSet set = new HashSet();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if(!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            // While needsRebuild is set, the whole frame step is skipped, including spawning,
            // updating and invalidate.
            if(!needsRebuild) {
                super.onDrawStart();
                // Spawns at most one particle per frame, with a 1 in 5 chance, and only while
                // fewer than maxParticles are active; pool.get(0) throws if the pool is empty.
                if(this.particles3.size() < this.maxParticles && new Random().nextInt(5) == 0) {
                    this.particles3.add(this.transformParticle(this.pool.get(0)));
                    this.pool.remove(0);
                }

                int index;
                for(index = 0; index < this.particles3.size(); ++index) {
                    Particle particle = this.particles3.get(index);
                    if(particle.isFinished()) {
                        this.pool.add(particle.getSprite());
                        // Removing shifts later items left, so index is decremented to visit the
                        // element that moved into this slot.
                        this.particles3.remove(index);
                        --index;
                    }
                    else {
                        particle.update();
                    }
                }

                this.invalidate();
            }
        }

        BaseApplication.getAppContext();
    }

    public class Particle {
        private GridMesh sprite;
        private float originX;
        private float originY;
        private float spin;
        private long startTime;
        private float lastFrameTime;
        private float frames;
        private int state;
        private int lifetime;
        private float minX;
        private float maxX;
        private float minY;
        private float maxY;
        private float phase;
        private boolean finished;

        /**
         * Resets every field to its default, then sizes the sprite to width by height, places it
         * at (x, y) with zero rotation, and records the creation time.
         */
        public Particle(GridMesh sprite, float x, float y, int width, int height, float phase) {
            this.originX = 0f;
            this.originY = 0f;
            this.spin = 0f;
            this.startTime = 0;
            this.lastFrameTime = 0f;
            this.frames = 0f;
            this.state = 1;
            this.lifetime = 500;
            this.minX = -1000f;
            this.maxX = 1000f;
            this.minY = -1000f;
            this.maxY = 1000f;
            this.phase = 0f;
            this.finished = false;
            this.sprite = sprite;
            this.sprite.setRegion(1, 1, width, height);
            this.sprite.setWidth(width);
            this.sprite.setHeight(height);
            this.originX = x;
            this.originY = y;
            this.phase = phase;
            this.sprite.getTransform().setX(this.originX);
            this.sprite.getTransform().setY(this.originY);
            this.sprite.getTransform().setRotation(0f);
            this.sprite.refresh();
            this.startTime = System.currentTimeMillis();
        }

        public boolean isFinished() {
            return this.finished;
        }

        public GridMesh getSprite() {
            return this.sprite;
        }

        public void setBounds(float minX, float maxX, float minY, float maxY) {
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }

        /**
         * A particle flagged out of bounds (state 2) becomes finished here but still advances one
         * more frame; onDrawStart recycles it on the following frame.
         */
        public void update() {
            if(this.state != 1) {
                this.finished = true;
            }

            this.advanceFrame();
            this.sprite.refresh();
        }

        /**
         * Each call adds 0.05 to phase and sets the position's Y to the transform's Y minus phase;
         * with a phase of 12.0, the first call sets Y to the transform's Y minus 12.05.
         */
        private void advanceFrame() {
            this.phase += 0.05f;
            this.sprite.position.setY(this.sprite.getTransform().getY() - this.phase);
            this.lastFrameTime = ((float)System.currentTimeMillis());
            ++this.frames;
            // Only the first exit from the bounds while still in state 1 changes the state; later
            // frames outside the bounds change nothing more.
            if(((this.sprite.position.getX() < this.minX || this.sprite.position.getX() > this.maxX) || this.sprite.position.getY() < this.minY || this.sprite.position.getY() > this.maxY) && this.state == 1 && !this.finished) {
                this.state = 2;
            }
        }
    }
}
