/*
 * Specializes LocalUriFetcher to load content URIs as ParcelFileDescriptors. open reads the URI
 * through the ContentResolver in read-only mode, and close closes the descriptor. Both delegate to
 * protected helpers that subclasses can override.
 */
package app.util;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        this.closeDescriptor(data);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataType() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected ParcelFileDescriptor open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        return this.openDescriptor(uri, contentResolver);
    }

    public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    protected ParcelFileDescriptor openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");
        // openAssetFileDescriptor may return null. That case becomes a FileNotFoundException
        // naming the URI, so callers see a single failure type.
        if (assetFd == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        } else {
            // Only the underlying descriptor is returned; the asset wrapper's start offset and
            // length are not kept.
            return assetFd.getParcelFileDescriptor();
        }
    }

    protected void closeDescriptor(ParcelFileDescriptor descriptor) throws IOException {
        descriptor.close();
    }
}
