/*
 * Supplies lists of pushed content items per component key. Lists come from a cache and are
 * refetched through InternalPushClient once a config's stored timestamp is a day or more old.
 * loadData answers one component through a DataCallback. refresh prefetches every due config once
 * LauncherStateManager reports state 1. Items without thumbnail URLs are pruned before any list is
 * delivered, and the shared loading flag blocks overlapping refresh batches until a completion
 * covering the batch arrives.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InternalPushManager2 {

    private InternalPushManager2() {
    }

    public static InternalPushManager2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Keys 13 to 16 all map to CONFIG_13, so several component keys read and refresh the same
     * cache entry; refresh therefore deduplicates configs.
     */
    private HashMap<String, ConfigKeys> pushTypeMap = new HashMap<String, ConfigKeys>() {
        {
            put(ComponentOrder.KEY_1, ConfigKeys.CONFIG_1);
            put(ComponentOrder.KEY_2, ConfigKeys.CONFIG_2);
            put(ComponentOrder.KEY_3, ConfigKeys.CONFIG_3);
            put(ComponentOrder.KEY_4, ConfigKeys.CONFIG_4);
            put(ComponentOrder.KEY_5, ConfigKeys.CONFIG_5);
            put(ComponentOrder.KEY_6, ConfigKeys.CONFIG_6);
            put(ComponentOrder.KEY_7, ConfigKeys.CONFIG_7);
            put(ComponentOrder.KEY_8, ConfigKeys.CONFIG_8);
            put(ComponentOrder.KEY_9, ConfigKeys.CONFIG_9);
            put(ComponentOrder.KEY_10, ConfigKeys.CONFIG_10);
            put(ComponentOrder.KEY_11, ConfigKeys.CONFIG_11);
            put(ComponentOrder.KEY_12, ConfigKeys.CONFIG_12);
            put(ComponentOrder.KEY_13, ConfigKeys.CONFIG_13);
            put(ComponentOrder.KEY_14, ConfigKeys.CONFIG_13);
            put(ComponentOrder.KEY_15, ConfigKeys.CONFIG_13);
            put(ComponentOrder.KEY_16, ConfigKeys.CONFIG_13);
        }
    };

    /**
     * Set when refresh queues a batch. Cleared when nothing is due or when a matching onCompleted
     * arrives. While it is set, refresh schedules nothing.
     */
    private boolean loading = false;

    public synchronized void refresh() {

        Context context = BaseApplication.getAppContext();
        if (context != null && !loading) {
            loading = true;

            final ArrayList<ConfigKeys> typeList = new ArrayList<>();

            for (Map.Entry<String, ConfigKeys> entry : pushTypeMap.entrySet()) {
                // Each due ConfigKeys is queued once, even when several component keys map to it.
                if (shouldFetch(entry.getValue()) && !typeList.contains(entry.getValue())) {
                    typeList.add(entry.getValue());
                    entry.getValue().setFetchTime(0);
                }
            }

            if ( typeList.size() == 0 ) {
                loading = false;
            } else {
                // The fetch waits until the state callback reports state 1; any other state does
                // nothing and leaves loading set.
                LauncherStateManager.getInstance().addListener(new LauncherStateManager.StateCallback() {
                    @Override
                    public void onStateChanged(int state) {
                        if (state == 1) {
                            InternalPushClient.getInstance().fetch(typeList, new SceneListener() {
                                @Override
                                public void onResult(InternalDataBean data, int errcode) {

                                }

                                @Override
                                public void onCompleted(SparseArray<InternalDataBean> results, long type, int fetchType) {
                                    // Clears loading only when every bit of the completed type is
                                    // among the requested masks. For example, masks 0b0110 with
                                    // type 0b0100 match, while type 0b1000 leaves loading set.
                                    if ((computeTypeMask(typeList) & type) == type) {
                                        loading = false;
                                    }
                                }
                            });
                        }
                    }
                } , 17);
            }
        }

        AppLog2.debug( StringDecoder.decode("") , StringDecoder.decode("") );
    }

    /**
     * ORs together the masks of the non-null configs; a null list gives 0. For example, masks 1
     * and 4 give 5.
     */
    private int computeTypeMask(ArrayList<ConfigKeys> typeList) {

        Context context = BaseApplication.getAppContext();
        int mask = 0;

        if ( (context == null || context.getPackageName() != null) && typeList != null) {
            for (ConfigKeys item : typeList) {
                if (item != null) {
                    mask |= item.getMask();
                }
            }
        }

        AppLog2.error( StringDecoder.decode("") , StringDecoder.decode("") );

        return mask;
    }

    /**
     * Returns true once at least 86,400,000 ms (one day) have passed since the timestamp stored
     * under the config's key. For example, stored 1,000 and now 86,401,000 differ by exactly one
     * day, giving true. A context with a null package name forces false.
     */
    private boolean shouldFetch(ConfigKeys keys) {
        boolean isToday;
        String dateSave = StringDecoder.decode("");

        if (TextUtils.isEmpty(dateSave) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            isToday = false;
        } else {
            long currentTime = SettingsStore2.getInstance().getTimestamp(keys.getKey());
            long longCurrent = System.currentTimeMillis();
            new SimpleDateFormat(StringDecoder.decode(""));
            long disLong = longCurrent - currentTime;

            //超过一天
            isToday = (disLong < 86400000L) ? false : true;
        }

        Context context = BaseApplication.getAppContext();

        if ( context != null && context.getPackageName() == null) {
            return false;
        }
        return isToday;
    }

    /**
     * A non-empty cache is served while the config is not due; otherwise, or when that cache is
     * empty, a fetch runs and falls back to the cache. Nothing is called when the context or the
     * callback is null.
     */
    public void loadData(String componentKey, final DataCallback callback) {

        final Context context = BaseApplication.getAppContext();

        if ( context == null ) {
            AppLog2.warnDefault( StringDecoder.decode("") );

        } else if (callback != null) {

            // An empty key is served as KEY_13, which shares CONFIG_13 with keys 14 to 16.
            String tempKey = TextUtils.isEmpty(componentKey) ? ComponentOrder.KEY_13 : componentKey;

            final ConfigKeys config = pushTypeMap.get(tempKey);
            if (config == null) {
                callback.onEmpty();
            } else {

                if ( !shouldFetch(config) ) {
                    List<InternalDataBean.DatasBean> retList = readCachedItems(config);
                    // Pruning happens after this size check, so onData can receive an empty list
                    // when every cached item lacks thumbnails.
                    if (retList.size() > 0) {
                        pruneItemsWithoutThumbs(retList);
                        callback.onData(retList);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {

                        }
                        return;
                    }
                } else {
                    config.setFetchTime(0);
                }

                InternalPushClient.getInstance().fetch(config, new SceneListener() {
                    @Override
                    public void onResult(InternalDataBean data, int errcode) {
                        // Only errcode 1001 with a non-empty list counts as a fresh result. The
                        // timestamp is stored after delivery, which keeps the config from being
                        // due for another day.
                        if (errcode == 1001 && data != null) {
                            List<InternalDataBean.DatasBean> retList = data.getDatas();

                            if (retList != null && retList.size() > 0) {
                                pruneItemsWithoutThumbs(retList);

                                callback.onData(retList);

                                SettingsStore2.getInstance().putTimestamp(config.getKey(), System.currentTimeMillis());

                                return;
                            }
                        }

                        // When no usable response arrives, the cache is served instead and its
                        // timestamp is also renewed. The next fetch therefore waits a day even
                        // though no fresh data came.
                        List<InternalDataBean.DatasBean> retList = readCachedItems(config);
                        if (retList.size() > 0) {
                            pruneItemsWithoutThumbs(retList);
                            SettingsStore2.getInstance().putTimestamp(config.getKey(), System.currentTimeMillis());
                            callback.onData(retList);
                        } else {
                            callback.onEmpty();
                        }
                    }

                    @Override
                    public void onCompleted(SparseArray<InternalDataBean> results, long type, int fetchType) {

                    }
                });
            }
        }


        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {

        }
    }

    /**
     * Removes, in place through the iterator, every item whose thumbnail URL list is null or
     * empty, so the caller's list itself changes.
     */
    private void pruneItemsWithoutThumbs(List<InternalDataBean.DatasBean> items) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        Iterator<InternalDataBean.DatasBean> it = items.iterator();
        while (it.hasNext()) {
            List<String> thumburl = it.next().getThumburl();
            if (thumburl == null || thumburl.size() == 0) {
                it.remove();
                continue;
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Never returns null. With nothing cached it returns a new empty list; otherwise it returns
     * the list from getDatas() without copying, and pruning then modifies that list.
     */
    private List<InternalDataBean.DatasBean> readCachedItems(ConfigKeys key) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        List ret = new ArrayList<InternalDataBean.DatasBean>();
        InternalDataBean data = ConfigManager4.getInstance().getCached(key);
        if (data != null) {
            List<InternalDataBean.DatasBean> datas = data.getDatas();
            if (datas != null && datas.size() > 0) {
                ret = datas;
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }

    public interface DataCallback {
        void onData(List<InternalDataBean.DatasBean> data);

        void onEmpty();
    }

    static class InstanceHolder {
        private static InternalPushManager2 instance = new InternalPushManager2();
    }
}
