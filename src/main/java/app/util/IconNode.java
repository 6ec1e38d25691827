package app.util;

/**
 * The scene node that draws a boost icon (a CleanIconView) in the GL scene: it takes the icon's size and its
 * memory progress, and answers touches on the icon.
 */
public abstract class IconNode extends IconDrawer {
    protected final CleanIconView iconView;

    public IconNode(CleanIconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void setSize(int width, int height) {
        width(width);
        height(height);
        invalidate();
    }

    @Override
    public void update(float progress) {
        setTargetProgress(progress);
    }

    @Override
    public void release() {
        if (parent() != null) {
            parent().removeChild(this);
        }
        cleanTexture();
    }

    public abstract void setTargetProgress(float target);

    public abstract void resetLabel();

    public abstract void onTouch(float x, float y);
}
