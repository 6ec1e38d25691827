package app.util;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {

    private static final int ASSET_PREFIX_LENGTH = "file:///android_asset/".length();
    private final AssetManager assetManager;
    private final AssetUriLoader.AssetFetcherFactory<Data> fetcherFactory;

    public AssetUriLoader(AssetManager assetManager, AssetUriLoader.AssetFetcherFactory<Data> factory) {
        this.assetManager = assetManager;
        this.fetcherFactory = factory;
    }


    @Override
    public LoadData<Data> buildLoadData(Uri model, int width, int height, DecodeOptions options) {
        // This relies on handles having accepted the URI first; a string shorter than the prefix
        // makes substring throw.
        String asset = model.toString().substring(ASSET_PREFIX_LENGTH);
        return new LoadData<>(new ObjectKey(model), this.fetcherFactory.buildFetcher(this.assetManager, asset));
    }

    @Override
    public boolean handles(Uri model) {
        return "file".equals(model.getScheme()) && !model.getPathSegments().isEmpty() && "android_asset".equals(model.getPathSegments().get(0));
    }

    public static class FileDescriptorFactory implements AssetUriLoader.AssetFetcherFactory<ParcelFileDescriptor>, ResultFactory<Uri, ParcelFileDescriptor> {
        private final AssetManager assetManager;

        public FileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }


        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> create(LoaderFactories loaderFactories) {
            // The factory passes itself, so the loader's buildFetcher calls come back to this
            // factory with the same AssetManager it was given.
            return new AssetUriLoader<>(this.assetManager, this);
        }


        @Override
        public DataRequest<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
            return new FileDescriptorFetcher(assetManager, path);
        }
    }

    public interface AssetFetcherFactory<Data> {
        DataRequest<Data> buildFetcher(AssetManager assetManager, String asset);
    }

    public static class StreamFactory implements AssetUriLoader.AssetFetcherFactory<InputStream>, ResultFactory<Uri, InputStream> {
        private final AssetManager assetManager;

        public StreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }


        @Override
        public ModelLoader<Uri, InputStream> create(LoaderFactories loaderFactories) {
            return new AssetUriLoader<>(this.assetManager, this);
        }


        @Override
        public DataRequest<InputStream> buildFetcher(AssetManager assetManager, String path) {
            return new AssetStreamFetcher(assetManager, path);
        }
    }
}
