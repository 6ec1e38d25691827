/*
 * Loads a list of pushed data entries from stored configuration, prefetches the first cover image
 * of each, and returns one entry per resolve call in rotation. release() clears items and, when
 * the network is up, fetches the list on an IO scheduler, then builds an Entry2 for each entry
 * with covers and starts its image load. resolve() prefers the first entry that is ready, not
 * marked by markSeen and shown fewer than twice. If none qualifies, it resets all counters and
 * falls back to the first entry. The items list and the per-entry flags are shared by these calls
 * and the loader callbacks.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CoverRotator extends RankedItem {

    private static final String logTag = StringDecoder.decode("");

    private ArrayList<Entry2> items;

    private CoverLoader loader;

    /**
     * Last entry chosen by resolve(). It is kept when resolve returns null while offline, so
     * getCurrent may then return an earlier entry.
     */
    private InternalDataBean.DatasBean currentBean;

    public CoverRotator() {
        setOrder(0);
        items = new ArrayList<>();
    }
    @Override
    public void release() {
        HashSet<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        // The set always holds at least one element here, so this branch always runs.
        if(!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            if(NetworkState2.isAvailable()) {
                // Clearing first drops every earlier entry together with its shownCount and done
                // flags, so each reload restarts the rotation.
                items.clear();
                // The subscription is kept in loader so onReset can reach it. fetchDatas runs on
                // the IO scheduler and onNext on the holder's scheduler.
                loader = FileObservable.create(new FileObservable.OnSubscribe<List<InternalDataBean.DatasBean>>() {
                    @Override
                    public void call(Subscriber<? super List<InternalDataBean.DatasBean>> il) {
                        List<InternalDataBean.DatasBean> datas = fetchDatas();
                        // A null list becomes an empty one, so onNext never iterates over null and
                        // items simply stays empty.
                        il.onNext(null == datas ? new ArrayList<InternalDataBean.DatasBean>() : datas);
                        il.onCompleted();
                    }
                }).subscribeOn(IoScheduler.create()).observeOn(SchedulerHolder.getScheduler()).subscribe(new Subscriber<List<InternalDataBean.DatasBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<InternalDataBean.DatasBean> data) {
                        for (InternalDataBean.DatasBean entry : data) {
                            List<String> images = entry.getCoverurl();
                            // Entries without any cover URL are skipped and can never be returned
                            // by resolve.
                            if(null == images || images.isEmpty()) {
                                continue;
                            }
                            final Entry2 e = new Entry2();
                            e.bean = entry;
                            items.add(e);
                            // Only the first cover URL is prefetched. The entry is already in
                            // items, so resolve can see it before its image is ready.
                            loadCover(e, images.get(0));
                        }
                    }
                });
            }

        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    private void loadCover(final Entry2 e, String path) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        File f = ImageLoader.getInstance(LauncherApplication.getContext()).getCachedFile(path);
        // A cached file marks the entry ready at once. Otherwise ready stays false until the load
        // callback sets it: true on success, false on error.
        if(null == f || !f.exists()) {
            Logger7.info(logTag, StringDecoder.decode("") + path +  " " + (null == f ? null : f.getAbsolutePath()));
            ImageLoader.getInstance(LauncherApplication.getContext()).load(path, Long.MAX_VALUE, new ImageLoader.Callback() {
                @Override
                public void onSuccess(long size) {
                    e.ready = true;
                }

                @Override
                public void onError(Throwable err) {
                    e.ready = false;
                }
            });
        }
        else {
            e.ready = true;
        }
        try {
            List<String> list = new ArrayList<>(6);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size = list.size();
            if(0 == size) {
                return;
            }
            for(int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        }
        catch(Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Marks every entry whose bean id equals id, so all duplicates are skipped by resolve. A null
     * or empty id changes nothing.
     */
    public void markSeen(String id) {
        Context ctx = BaseApplication.getAppContext();
        if(null != ctx) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        if(!TextUtils.isEmpty(id)) {
            for(Entry2 e : items) {
                if(id.equals(e.bean.getId())) {
                    e.done = true;
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    @Override
    public boolean isEnabled() {
        return items.size() > 0;
    }

    /**
     * Clears done as well as the counters, so entries marked by markSeen become eligible again.
     */
    private void resetItems() {
        for(Entry2 e : items) {
            e.done = false;
            e.shownCount = 0;
        }
    }
    @Override
    public Object resolve() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        InternalDataBean.DatasBean result = null;
        // When offline or with no items, the result is null and currentBean keeps its previous
        // value.
        if(NetworkState2.isAvailable()) {
            if(!items.isEmpty()) {
                currentBean = null;
                // first ready entry that is not marked seen and was shown fewer than twice
                for (Entry2 e : items) {
                    // An entry is returned at most twice per round. For example, if A was shown
                    // twice and B is ready and unseen, B is chosen and its count goes to 1.
                    if (!e.done && e.shownCount < 2) {
                        if (e.ready) {
                            e.shownCount++;
                            currentBean = e.bean;
                            break;
                        }
                    }
                }
                // No eligible entry, for example A shown twice, B not ready and C marked seen. All
                // flags are reset and A is returned with count 1, even if A is not ready.
                if (null == currentBean) {
                    resetItems();
                    currentBean = items.get(0).bean;
                    items.get(0).shownCount++;
                }
                Logger7.info(logTag, StringDecoder.decode("") + currentBean);
                result = currentBean;
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return result;
    }

    public InternalDataBean.DatasBean getCurrent() {
        return currentBean;
    }


    /**
     * Per-entry rotation state: ready is set by the image loader callbacks, done by markSeen, and
     * shownCount by resolve.
     */
    static final class Entry2 {

        InternalDataBean.DatasBean bean;
        short shownCount;
        boolean ready;
        boolean done;

        private Entry2() {
        }
    }

    /**
     * Reads the stored InternalDataBean under DATAS_KEY and returns its list. Returns null when
     * nothing is stored or when the name built below is empty.
     */
    private List<InternalDataBean.DatasBean> fetchDatas() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        ConfigManager4 cm = ConfigManager4.getInstance();
        InternalDataBean dao = cm.getObject(ConfigKeys.DATAS_KEY, true);
        List<InternalDataBean.DatasBean> result = null;
        if(null != dao) {
            result = dao.getDatas();
        }
        String key = StringDecoder.decode("");
        int len = key.length();
        StringBuilder name = new StringBuilder(new StringBuffer().append(key).append(StringDecoder.decode("")).toString());
        for(int i = len - 1; i >= 0; i--) {
            name.append(key.charAt(i));
        }
        if(name.toString().isEmpty()) {
            return null;
        }
        return result;
    }
    @Override
    protected void onReset() {
        super.onReset();
        if(null != loader) {
            if(loader.isUnsubscribed()) {
                loader.unsubscribe();
            }
        }
    }

    @Override
    public int getId() {
        return 1;
    }
}
