package app.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Fetches an asset as an {@link InputStream}. */
public class AssetStreamFetcher extends AssetPathFetcher<InputStream> {

    public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected InputStream open(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }

    @Override
    protected void close(InputStream data) throws IOException {
        data.close();
    }

    @Override
    public Class<InputStream> getDataType() {
        return InputStream.class;
    }
}
