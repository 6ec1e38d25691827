/*
 * Exposes a TextureConfig through the GridHost interface. The count, span count and column count
 * read its width, height and texture id, and every change callback is a no-op.
 */
package app.util;

public class ItemStateHolder implements GridHost {

    protected TextureConfig counter;

    public ItemStateHolder() {
        counter = new TextureConfig(0, true);
    }

    public ItemStateHolder(TextureConfig counter) {
        this.counter = counter;
    }

    public TextureConfig getCounter() {
        return counter;
    }

    public boolean hasCount() {
        // Reads the same texture id as getColumnCount, so it is true exactly when that column
        // count is nonzero.
        return counter.getTextureId() != 0;
    }

    @Override
    public int getCount() {
        return counter.getWidth();
    }

    @Override
    public int getSpanCount() {
        return counter.getHeight();
    }

    @Override
    public int getColumnCount() {
        return counter.getTextureId();
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onItemAdded(BasePoolItem cellInfo) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRelease() {

    }
}
