package app.util;

import com.king.business.sdk.search.model.TrendingSearchData;

import java.util.List;

public interface TrendingSearchSource {
    void requestPage(int page);

    void setRefreshing(boolean refreshing);

    void refresh();

    void setListener(ItemType listener);

    void updateData(List<TrendingSearchData> hotData, List<TrendingSearchData> pageData, boolean firstFlag, boolean secondFlag, long firstTimestamp, long secondTimestamp);

    List<TrendingSearchData> getSearchDataByPage(int page);

    List<TrendingSearchData> getHotSearchData();

    TrendingSearchData findById(String id);

    void setLoading(boolean loading);

    void clearCache();
}
