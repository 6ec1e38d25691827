/*
 * Periodically pulls trending search data and hands it to a listener. The RepeatingTimer parent
 * gets 0 and 1,200,000 (twenty minutes in milliseconds). Each run() asks TrendingSearchManager to
 * search with true, using this task as the callback. fetch() sets the refresh flags first and then
 * searches with the caller's value. Successes reach the listener through a posted Runnable, while
 * errors reach it directly.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.sys.launcher.utils.ThreadManager;

import java.util.List;

public class TrendingSearchTask<T> extends RepeatingTimer implements TrendingSearchManager.SearchCallback {
    /**
     * May be null; each delivery checks it before use.
     */
    private ResultListener2<TrendingSearchData> listener;

    public TrendingSearchTask(Context context, ResultListener2<TrendingSearchData> listener) {
        super(0L, 20 * 60 * 1000L);
        this.listener = listener;
    }

    @Override
    public void run() {
        TrendingSearchManager.getInstance().search(true, this);
    }

    @Override
    public void onSuccess(List<TrendingSearchData> cachedDatas, List<TrendingSearchData> datas, boolean fromCache, boolean canRefresh, long cacheExpiredTime, long requestTime) {
        AppLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        // Only the first cached entry is examined, and it is preloaded when its count is 2 or 4.
        // cachedDatas must be non-null.
        if (!cachedDatas.isEmpty()) {
            TrendingSearchData firstType = cachedDatas.get(0);
            if (firstType.getCount() == 2 || firstType.getCount() == 4) {
                TrendingPreloader.getInstance().preload(firstType);
            }
        }
        // The listener gets the fresh datas list, not cachedDatas, together with canRefresh. The
        // null check runs when the posted Runnable executes.
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(canRefresh, datas);
                }
            }
        });
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    public void onError(int errorCode) {
        // Unlike success, a failure is delivered at once on whichever thread calls onError.
        if (listener != null) {
            listener.onFailure(errorCode);
        }
    }

    @Override
    public void fetch(boolean refresh) {
        TrendingSearchManager.getInstance().updateRefreshFlags(true);
        TrendingSearchManager.getInstance().search(refresh, this);
    }
}
