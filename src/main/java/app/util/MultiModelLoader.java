/*
 * Combines several data loaders for one model type into a single loader whose fetch tries them in
 * order until one returns data. buildLoadData collects the fetcher from each loader that handles
 * the model and returns a non-null result, then wraps the fetchers in a MultiFetcher; it returns
 * null when none qualify. MultiFetcher starts at the first fetcher and acts as its callback. On an
 * error or a null result it moves to the next fetcher, adding errors to a pooled exception list,
 * until the last one fails.
 */
package app.util;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    private final List<DataLoader<Model, Data>> loaders;
    private final Pools.Pool<List<Exception>> listPool;

    @SuppressWarnings("unchecked")
    MultiModelLoader(List<DataLoader<Model, Data>> loaders,
                     Pools.Pool<List<Exception>> listPool) {
        this.loaders = loaders;
        this.listPool = listPool;
    }

    @Override
    public LoadData<Data> buildLoadData(Model model, int width, int height, DecodeOptions options) {
        int size = loaders.size();
        List<DataRequest<Data>> fetchers = new ArrayList<DataRequest<Data>>(size);
        CacheKey key = null;
        for (int i = 0; i < size; i++) {
            DataLoader<Model, Data> loader = loaders.get(i);
            if (loader.handles(model)) {
                LoadData<Data> data = loader.buildLoadData(model, width, height, options);
                if (data != null) {
                    // The key is overwritten on each match, so the combined load uses the key of
                    // the last loader that produced data; with loaders A and B both producing, B's
                    // key wins.
                    key = data.sourceKey;
                    fetchers.add(data.fetcher);
                }
            }
        }
        return !fetchers.isEmpty()
                ? new LoadData<>(key, new MultiFetcher<>(fetchers, listPool)) : null;
    }

    @Override
    public boolean handles(Model model) {
        for (DataLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MultiModelLoader{" + "modelLoaders=" + Arrays.toString(loaders.toArray()) + '}';
    }

    static class MultiFetcher<Data> implements DataRequest<Data>, DataRequest.Callback<Data> {
        private final List<DataRequest<Data>> fetchers;
        private final Pools.Pool<List<Exception>> exceptionPool;

        private int currentIndex;
        private Priority priority;
        private Callback<? super Data> callback;
        private List<Exception> exceptions;

        MultiFetcher(List<DataRequest<Data>> fetchers, Pools.Pool<List<Exception>> exceptionPool) {
            this.exceptionPool = exceptionPool;
            Preconditions3.checkNotNull(fetchers);
            this.fetchers = fetchers;
            currentIndex = 0;
        }

        @Override
        public void loadWith(Priority priority, Callback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            exceptions = exceptionPool.acquire();
            // The current fetcher reports back to this object rather than to the outer callback,
            // so onSuccess and onError here decide whether to move on.
            fetchers.get(currentIndex).loadWith(priority, this);
        }

        @Override
        public void load() {
            // The pooled exception list goes back to the pool before each fetcher's load runs, so
            // this object must not touch it afterwards.
            if (exceptions != null) {
                exceptionPool.release(exceptions);
            }
            exceptions = null;
            for (DataRequest<Data> fetcher : fetchers) {
                fetcher.load();
            }
        }

        @Override
        public void cancel() {
            for (DataRequest<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public Class<Data> getDataType() {
            // Data type and cache come from the first fetcher; buildLoadData never passes an empty
            // list, so index 0 exists.
            return fetchers.get(0).getDataType();
        }

        @Override
        public DataCache getCache() {
            return fetchers.get(0).getCache();
        }

        @Override
        public void onSuccess(Data data) {
            if (data != null) {
                callback.onSuccess(data);
            } else {
                tryNextFetcher();
            }
        }

        @Override
        public void onError(Exception e) {
            exceptions.add(e);
            tryNextFetcher();
        }

        private void tryNextFetcher() {
            // With three fetchers, failures at indexes 0 and 1 advance to the next one; a failure
            // at index 2 sends the outer callback one FetchException holding a copy of the
            // collected exceptions.
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadWith(priority, callback);
            } else {
                callback.onError(
                    new FetchException("Fetch failed",
                        new ArrayList<Exception>(exceptions)));
            }
        }
    }
}
