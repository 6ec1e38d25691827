/*
 * Abstract base that keeps a ViewPortHandler for its subclasses.
 */
package app.util;

public abstract class ItemHolder {

    protected ViewPortHandler item;

    public ItemHolder(ViewPortHandler item) {
        this.item = item;
    }
}
