package app.util;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A ModelLoader to load {@link Uri} models with http or https schemes using other ModelLoaders that
 * handle {@link HeaderUrl}s.
 */
public class UrlModelLoader implements ModelLoader<Uri, InputStream> {
    private static final Set<String> allowedSchemes = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));


    private final ModelLoader<HeaderUrl, InputStream> modelLoader;

    public UrlModelLoader(ModelLoader<HeaderUrl, InputStream> modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, DecodeOptions options) {
        return modelLoader.buildLoadData(new HeaderUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return allowedSchemes.contains(uri.getScheme());
    }

    /**
     * Factory for loading models of type InputStream for {@link Uri}s.
     */
    public static class UrlModelLoaderFactory implements ResultFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> create(LoaderFactories loaderFactories) {
            return new UrlModelLoader(loaderFactories.build(HeaderUrl.class, InputStream.class));
        }


    }
}
