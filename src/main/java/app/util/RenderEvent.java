/*
 * Base for render steps that subclasses prepare and draw against a RenderContext. It carries three
 * flags (force clip, skip clip, force matrix update) that are only stored and returned here, all
 * false until set.
 */
package app.util;

public abstract class RenderEvent implements Renderable {
    private boolean mForceUpdateMatrix;
    private boolean mForceClip = false;
    private boolean mSkipClip;

    public abstract void prepare(RenderContext wrapper);

    public abstract void draw(RenderContext wrapper);

    @Override
    public final void prepareTexture(GridHost gridHost) {
        if (gridHost == null) {
            return;
        }

        Page.addOverlay(gridHost);
    }

    public boolean forceClip() {
        return this.mForceClip;
    }

    public void setForceClipEnabled(boolean forceClip) {
        this.mForceClip = forceClip;
    }

    public void setForceUpdateMatrix(boolean forceUpdate) {
        this.mForceUpdateMatrix = forceUpdate;
    }

    public void setSkipClip(boolean skipClip) {
        this.mSkipClip = skipClip;
    }

    public boolean skipClip() {
        return this.mSkipClip;
    }

    public boolean forceUpdateMatrix() {
        return this.mForceUpdateMatrix;
    }
}
