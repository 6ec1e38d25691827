/*
 * Pooled, resettable record of drawing attributes (stroke and fill hosts, blend mode, shader,
 * colour transform, rounding radius and corners, anti-aliasing) built on Node. Instances come from
 * obtain and go back through release, which resets them and returns them to one shared static
 * pool. Callers must not keep using a state after releasing it. onStateChange recycles fill and
 * stroke through Page unless DrawList.hasFlag accepts the code.
 */
package app.util;

import android.graphics.PorterDuff;

public class DrawState extends Node {
    private static DrawStateFactory pool = new DrawStateFactory();
    public boolean clipped;
    public GridHost stroke;
    public GridHost fill;
    public PorterDuff.Mode blendMode;
    public ShaderProgram shader;
    public boolean offscreen = false;
    public final ArgbColor transform = new ArgbColor();
    public boolean filtered = false;
    public float radius = 0.0f;
    public float[] corners = new float[8];
    public boolean antiAlias = false;
    /** The drawn rectangle's width (x) and height (y), in pixels. */
    public float x, y;
    /** What the state draws for (an icon's frame layer). */
    public Object target;

    /**
     * Each newly built instance increments Counters.modelContext, so that counter tracks
     * allocations, not acquisitions from the pool.
     */
    static class DrawStateFactory extends ObjectPool2 {
        @Override
        public Object create() {
            return create5();
        }

        public DrawState create5() {
            Counters.modelContext++;
            return new DrawState();
        }
    }

    /**
     * corners, x, y and target are not cleared here, so they carry over when a pooled instance is
     * reused.
     */
    public void reset() {
        this.scale = 1.0f;
        this.clipped = false;
        this.filtered = false;
        this.transform.reset();
        this.shader = null;
        this.stroke = null;
        this.fill = null;
        this.pivot = null;
        this.blendMode = null;
        this.offscreen = false;
        this.antiAlias = false;
        this.radius = 0.0f;
        this.enabled = true;
    }

    @Override
    public void onStateChange(int changedGasCode) {
        // Codes for which DrawList.hasFlag is true leave fill and stroke in place.
        if (DrawList.hasFlag(changedGasCode)) {
            return;
        }
        if (this.fill != null) {
            Page.recycle(this.fill);
        }
        if (this.stroke != null) {
            Page.recycle(this.stroke);
        }
    }

    @Override
    public void release() {
        release(this);
    }

    public static DrawState obtain() {
        return (DrawState) pool.acquire();
    }

    public static void release(DrawState node) {
        // Resetting before pooling means the next obtain receives default values.
        node.reset();
        pool.release(node);
    }
}
