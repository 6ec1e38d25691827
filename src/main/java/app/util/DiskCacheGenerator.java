/*
 * Finds a resource in the disk cache and starts loading it, trying each pair of cache key and
 * resource class until a cached file has a loader that can fetch it. startNext keeps its position
 * in fields between calls, so a later call resumes where the last one stopped. onDataReady and
 * onError dereference currentFetcher and report loadData, so startNext must have started a fetch
 * first.
 */
package app.util;

import java.io.File;
import java.util.List;

class DiskCacheGenerator implements DataRequest.Callback<Object>, DataSourceGenerator {

    private final DataSourceGenerator.Callback callback;
    private final LoadContext<?> loadContext;
    private int keyIndex = 0;
    private File cacheFile;
    private List<ModelDataLoader<File, ?>> cacheKeys;
    private int sourceIndex;
    private CachedResourceKey loadData;
    /**
     * Starts at -1 so the first pass of the search moves it to class index 0.
     */
    private int classIndex = -1;
    private CacheKey currentKey;
    private volatile ModelDataLoader.LoadResult<?> currentFetcher;

    public DiskCacheGenerator(LoadContext<?> loadContext, DataSourceGenerator.Callback callback) {
        this.loadContext = loadContext;
        this.callback = callback;
    }

    @Override
    public boolean startNext() {
        List<CacheKey> sourceIds = loadContext.getCacheKeys();
        boolean started = false;
        if (sourceIds.isEmpty()) {
            return false;
        }
        List<Class<?>> resourceClasses = loadContext.getResourceClasses();
        // Walk every key/resource class pair until a cached file with loaders is found
        while (cacheKeys == null || !hasMoreFetchers()) {
            classIndex++;
            if (classIndex >= resourceClasses.size()) {
                keyIndex++;
                if (keyIndex >= sourceIds.size()) {
                    return false;
                }
                classIndex = 0;
            }

            CacheKey sourceId = sourceIds.get(keyIndex);
            Class<?> resourceClass = resourceClasses.get(classIndex);

            ResourceTransform transformation = loadContext.getTransformation(resourceClass);
            loadData = new CachedResourceKey(
                    sourceId,
                    loadContext.getSignature(),
                    loadContext.getWidth(),
                    loadContext.getHeight(),
                    transformation,
                    resourceClass,
                    loadContext.getOptions());

            cacheFile = loadContext.getDiskCache().get(loadData);
            if (cacheFile != null) {
                this.currentKey = sourceId;
                cacheKeys = loadContext.getModelLoaders(cacheFile);
                sourceIndex = 0;
            }
        }
        currentFetcher = null;
        while (!started && hasMoreFetchers()) {
            ModelDataLoader<File, ?> modelLoader = cacheKeys.get(sourceIndex++);
            currentFetcher =
                    modelLoader.buildLoadData(
                            cacheFile,
                            loadContext.getWidth(),
                            loadContext.getHeight(),
                            loadContext.getOptions());


            // A loader is used only if it builds a result whose fetcher data class has a load
            // path; otherwise the next loader is tried.
            if (currentFetcher != null
                    && loadContext.hasLoadPath(currentFetcher.fetcher.getDataClass())) {
                currentFetcher.fetcher.loadData(loadContext.getPriority(), this);
                started = true;
            }
        }
        // False here means every loader of the current file was tried without starting; the next
        // call resumes with the following pair.
        return started;
    }

    private boolean hasMoreFetchers() {
        return sourceIndex < cacheKeys.size();
    }

    @Override
    public void cancel() {
        // Read once into a local because the volatile field may be replaced by startNext between
        // the null check and the call.
        ModelDataLoader.LoadResult<?> local = currentFetcher;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // Passes the source key of the hit as the data's key, with loadData as the key of the
        // cached resource.
        callback.onSourceReady(currentKey, data, currentFetcher.fetcher, DataCache.RESOURCE_DISK_CACHE,
                loadData);
    }

    @Override
    public void onError(Exception e) {
        callback.onSourceFailed(loadData, e, currentFetcher.fetcher, DataCache.RESOURCE_DISK_CACHE);
    }
}
