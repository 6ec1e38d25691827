package app.util;

/**
 * The base of the items that the renderer's pools hand out and the grid hosts are given (render
 * ops' data, scene nodes): release() gives an item back to its pool.
 */
public abstract class BasePoolItem {

    public void release() {
    }

    public void setType(int type) {
    }

    public void onStateChange(int flags) {
    }

    public void onRecycle() {
    }

    public void update(int value) {
    }
}
