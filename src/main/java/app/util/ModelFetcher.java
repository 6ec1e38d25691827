/*
 * Looks up each source's data already stored in the disk cache and starts loading it through the
 * first model loader that can handle the cached file. startNext walks the source keys in order and
 * looks each one up with the helper's signature. On a hit it tries that file's loaders in turn,
 * starting the first fetcher whose data class has a load path and passing itself as the fetch
 * callback. The fetch result or error then goes to the generator callback, tagged as coming from
 * the data disk cache, with the key of the source that produced the file.
 */
package app.util;

import java.io.File;
import java.util.List;

class ModelFetcher implements DataRequest.Callback<Object>, DataSourceGenerator
{
    private final LoadContext<?> helper;

    private final DataSourceGenerator.Callback callback;

    private List<ModelLoader<File, ?>> loaders;

    private int loaderIndex;

    private List<DataKey> sourceKeys;

    /**
     * Starts at -1 so the first pre-increment in startNext selects index 0.
     */
    private int sourceIndex = -1;

    private DataKey currentKey;

    private volatile ModelLoader.LoadData<?> currentLoadData;

    private File currentFile;

    ModelFetcher(List<DataKey> sourceKeys, LoadContext<?> helper, DataSourceGenerator.Callback callback)
    {
        this.sourceKeys = sourceKeys;
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * Uses the helper's cache keys as the source keys.
     *
     * @param helper
     * @param callback
     */
    ModelFetcher(LoadContext<?> helper, DataSourceGenerator.Callback callback)
    {
        this(helper.getCacheKeys(), helper, callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean startNext()
    {
        // Loaders left from the last cache hit are tried first. The loop body always returns, so
        // one call tries at most the remaining loaders of one file and does not move on to the
        // next source key from here.
        while ((loaders != null) && hasMoreLoaders())
        {
            currentLoadData = null;
            boolean started = false;
            while (!started && hasMoreLoaders())
            {
                currentLoadData = loaders.get(loaderIndex++).buildLoadData(currentFile, helper.getWidth(),
                        helper.getHeight(), helper.getOptions());
                if (currentLoadData != null
                        && helper.hasLoadPath(currentLoadData.fetcher.getDataClass()))
                {
                    started = true;
                    currentLoadData.fetcher.loadData(helper.getPriority(),
                            this);
                }
            }
            return started;
        }
        // Each cache miss recurses once per key. For example, with keys [a, b] where only b is on
        // disk, sourceIndex goes to 0 (miss), then 1 (hit), and the recursive call tries b's
        // loaders.
        if (++sourceIndex >= sourceKeys.size())
        {
            return false;
        }

        DataKey sourceKey = sourceKeys.get(sourceIndex);
        // Look up the file cached on disk for this source key
        File originalFile = helper.getDiskCache().get(
                new CacheFileKey(sourceKey, helper.getSignature()));
        currentFile = originalFile;

        if (originalFile != null)
        {
            this.currentKey = sourceKey;
            this.loaders = helper.getModelLoaders(originalFile);
            loaderIndex = 0;
        }
        return startNext();
    }

    private boolean hasMoreLoaders()
    {
        return loaderIndex < loaders.size();
    }

    @Override
    public void cancel()
    {
        // Read once into a local because the field is volatile, so the null check and the cancel
        // call see the same value even if the field changes between them.
        ModelLoader.LoadData<?> local = currentLoadData;
        if (local != null)
        {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data)
    {
        // Passes currentKey both as the source key and as the original key.
        callback.onFetcherReady(currentKey, data, currentLoadData.fetcher,
                DataCache.DATA_DISK_CACHE, currentKey);
    }

    @Override
    public void onError(Exception e)
    {
        callback.onFetcherFailed(currentKey, e, currentLoadData.fetcher,
                DataCache.DATA_DISK_CACHE);
    }
}
