package app.util;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Fetches an (uncompressed) asset as a {@link ParcelFileDescriptor}. */
public class FileDescriptorFetcher extends AssetPathFetcher<ParcelFileDescriptor> {

    public FileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected ParcelFileDescriptor open(AssetManager assetManager, String path) throws IOException {
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataType() {
        return ParcelFileDescriptor.class;
    }
}
