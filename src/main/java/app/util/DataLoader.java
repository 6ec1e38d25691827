/*
 * Defines a loader that reports whether it handles a model and, for a given width, height and
 * options, builds a LoadData. That LoadData pairs a source key and a list of alternate keys with
 * the request that fetches the data.
 */
package app.util;

import java.util.Collections;
import java.util.List;

/**
 * 数据加载器
 */
public interface DataLoader<Model, Data> {

    boolean handles(Model model);

    LoadData<Data> buildLoadData(Model model, int width, int height, DecodeOptions options);

    class LoadData<Data> {
        public final CacheKey sourceKey;
        public final List<CacheKey> alternateKeys;
        public final DataRequest<Data> fetcher;

        public LoadData(
                CacheKey sourceKey, DataRequest<Data> fecher) {
            // Supplies an immutable empty list, so alternateKeys is never left unset when there
            // are no alternates, and callers cannot add to it.
            this(sourceKey, Collections.emptyList(), fecher);
        }

        public LoadData(
                CacheKey sourceKey,
                List<CacheKey> alternateKeys,
                DataRequest<Data> fetcher) {
            this.sourceKey = Preconditions3.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions3.checkNotNull(alternateKeys);
            this.fetcher = Preconditions3.checkNotNull(fetcher);
        }

    }
}
