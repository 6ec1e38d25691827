package app.util;

/**
 * An image the scene draws from: it holds a GL texture and fills it when the renderer prepares it
 * (onRelease()); its size is that of the image.
 */
public abstract class ImageTexture implements GridHost {
    protected TextureConfig texture;

    public ImageTexture(TextureConfig texture) {
        this.texture = texture;
    }

    public TextureConfig getTexture() {
        return texture;
    }

    public TextureConfig getTextureInfo() {
        return texture;
    }

    public int getWidth() {
        return getCount();
    }

    public int getHeight() {
        return getSpanCount();
    }

    @Override
    public int getCount() {
        return texture.getWidth();
    }

    @Override
    public int getSpanCount() {
        return texture.getHeight();
    }

    @Override
    public int getColumnCount() {
        return texture.getTextureId();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemAdded(BasePoolItem item) {
    }

    /** True once the texture is loaded (has a GL id). */
    public boolean hasCount() {
        return getColumnCount() != 0;
    }
}
