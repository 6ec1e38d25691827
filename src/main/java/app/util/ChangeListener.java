package app.util;

public interface ChangeListener extends BaseListener{
    void notifyChanged(final CancellableTask task);
}
