package app.util;

public interface LeakResultFactory<R> {
    LoadResult<R> create(DataCache dataCache, boolean flag);
}
