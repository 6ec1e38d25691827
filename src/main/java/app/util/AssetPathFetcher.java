package app.util;

import android.content.res.AssetManager;

import java.io.IOException;

/** Opens an asset of the app's package by its path, and closes it again after the load. */
public abstract class AssetPathFetcher<T> implements DataRequest<T> {
    private final String assetPath;
    private final AssetManager assetManager;
    private T data;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract T open(AssetManager assetManager, String path) throws IOException;

    protected abstract void close(T data) throws IOException;

    @Override
    public void loadWith(Priority priority, Callback<? super T> callback) {
        try {
            data = open(assetManager, assetPath);
        } catch (IOException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void load() {
        if (data == null) {
            return;
        }
        try {
            close(data);
        } catch (IOException e) {
            // closing failures are ignored
        }
    }

    @Override
    public void cancel() {
        // An asset opens at once: nothing to cancel.
    }

    @Override
    public DataCache getCache() {
        return DataCache.LOCAL;
    }
}
