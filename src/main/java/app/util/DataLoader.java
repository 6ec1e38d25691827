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
        public final DataKey sourceKey;
        public final List<DataKey> alternateKeys;
        public final DataRequest<Data> fetcher;

        public LoadData(
                DataKey sourceKey, DataRequest<Data> fecher) {
            this(sourceKey, Collections.emptyList(), fecher);
        }

        public LoadData(
                DataKey sourceKey,
                List<DataKey> alternateKeys,
                DataRequest<Data> fetcher) {
            this.sourceKey = Preconditions2.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions2.checkNotNull(alternateKeys);
            this.fetcher = Preconditions2.checkNotNull(fetcher);
        }

    }
}
