/*
 * Draws an animated sprite as one textured four-vertex quad, choosing the frame from the time
 * since the first draw. loadConfig must run first: it stores the frame list, sets a uniform scale
 * from screen density and fixes the seconds per frame from the fps. On each draw, onDrawStart
 * turns elapsed uptime into a frame index, and setFrame rewrites the quad's corners and texture
 * coordinates only when that index changes. Scale, texture and default color calls all go straight
 * to the quad, so the view and its mesh share one state.
 */
package app.util;

import android.os.SystemClock;
import android.util.Log;

public class AnimatedSprite2 extends BaseView {

    private SpriteConfig.AppConfigEntry config;

    private int frameCount = 0;

    private Vector3 scaleVector = new Vector3();

    private float frameDuration = 1/30f;

    /**
     * Zero means the animation has not started yet; the first onDrawStart records the uptime here.
     */
    private long startTime = 0L;

    /**
     * -1 matches no frame index, so the first setFrame call always rewrites the quad.
     */
    private int currentIndex = -1;

    private GridMesh quad;

    public AnimatedSprite2() {
        // The override pushes the point and uv buffers only when they are dirty, so frames that
        // did not change cost no upload.
        this.quad = new GridMesh(0f, 0f, 1, 1, new ArgbColor(0xFFFFFFFF), false, true, false, true) {
            @Override
            public void onDrawStart() {
                FloatVertexBuffer targetBuffer = ((FloatVertexBuffer) vertices().points());
                if (targetBuffer.flushIfDirty()) {
                    if (useVBO()) updatePointsVBO();
                }

                VertexBuffer sourceBuffer = ((VertexBuffer) vertices().uvs());
                if (sourceBuffer.flushIfDirty()) {
                    if (useVBO()) updateUvsVBO();
                }

            }
        };
        // With VBOs off, the updatePointsVBO and updateUvsVBO branches in the override are
        // skipped.
        quad.useVBO(false);
    }

    @Override
    public Vector3 scale() {
        return this.quad.scale();
    }

    @Override
    public void onDrawChildStart() {
        quad.dispatchDraw();
    }

    @Override
    public void prepare(RenderFrame renderFrame) {
        super.prepare(renderFrame);
        quad.prepare(renderFrame);
    }

    public void loadConfig(SpriteConfig.AppConfigEntry obj){
        if (obj == null) {
            Log.e("Sprite", "SpriteConfig parse error");
            return;
        }

        this.config = obj;
        // Cached so onDrawStart can stop advancing once the index passes the last frame.
        this.frameCount = this.config.frames.size();

        // For example, density 2 and config scale 1.5 give 3 on every axis.
        float scaledValue = Dimens.density * this.config.scale;
        this.scale().set(scaledValue, scaledValue, scaledValue);

        // For example, 30 fps gives about 0.0333 seconds per frame.
        setFrameDuration(1.0f / this.config.fps);
    }

    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
    }

    @Override
    public void texture(CachedTexture texture){
        this.quad.texture(texture);
    }

    /**
     * Reads config.frames, so loadConfig must have run, and frameIndex must lie within the frame
     * list.
     */
    public void setFrame(int frameIndex) {
        if (frameIndex != currentIndex) {
            currentIndex = frameIndex;

            var mSpriteFrame = this.config.frames.get(frameIndex);
            updateQuad(mSpriteFrame);
        }
    }

    public int getFrameCount() {
        return frameCount;
    }

    @Override
    public void onDrawStart() {
        if(startTime == 0) {
            this.startTime = SystemClock.uptimeMillis();
        }
        int index = getFrameIndex(startTime);

        // Past the last frame, setFrame is no longer called, so the quad keeps showing the final
        // frame and the animation does not loop.
        if(index < getFrameCount()){
            setFrame(index);
        }
    }

    public int getFrameIndex(long start) {
        // Elapsed milliseconds become seconds and are divided by the frame time, then rounded to
        // the nearest index. For example, 50 ms at 1/30 s gives 1.5, which rounds to 2.
        return Math.round((SystemClock.uptimeMillis() - start)/1000f / frameDuration);
    }

    @Override
    public void setDefaultColor(ArgbColor argbColor) {
        quad.setDefaultColor(argbColor);
    }

    @Override
    public ArgbColor getDefaultColor() {
        return quad.getDefaultColor();
    }

    @Override
    public void clearDefaultColor() {
        quad.clearDefaultColor();
    }

    /**
     * The y values are negated from the frame data. For example, width 10, height 6, centre (5, 3)
     * and offsets (10, 6) give x1=0, y1=0, x2=10 and y2=-6. Each point index pairs with the uv at
     * the same index.
     */
    private void updateQuad(SpriteConfig.SpriteFrame sf) {

        // corner positions
        final float halfWidth = (sf.width / 2.0f);
        final float halfHeight = (sf.height / 2.0f);

        final float x1 = sf.centerX - halfWidth;
        final float y1 = -sf.centerY + halfHeight;
        final float x2 = x1 + sf.offsetX;
        final float y2 = y1 - sf.offsetY;

        quad.points().set(0, x2, y2, 0f);
        quad.points().set(1, x1, y2, 0f);
        quad.points().set(2, x2, y1, 0f);
        quad.points().set(3, x1, y1, 0f);

        // texture coordinates
        quad.uvs().setCoords(0, sf.uvTopLeft.u, sf.uvTopLeft.v);
        quad.uvs().setCoords(1, sf.uvTopRight.u, sf.uvTopRight.v);
        quad.uvs().setCoords(2, sf.uvBottomLeft.u, sf.uvBottomLeft.v);
        quad.uvs().setCoords(3, sf.uvBottomRight.u, sf.uvBottomRight.v);
    }


}
