/*
 * Keeps a first-in, first-out buffer of AdData fed by a provider that the constructor creates with
 * this pool as its AdListener3. The provider's onStart and onStop callbacks post a main-thread
 * task. That task copies the provider's current items, drops nulls and ids already seen since the
 * last refill, appends the rest and tells the PoolListener. acquire prunes released entries, hands
 * out the oldest item and asks the provider for enough new items to get back to poolSize. Trim and
 * release callbacks are only forwarded to the listener on the main thread, and the pool's own
 * items are left untouched.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * keeps a pool of up to poolSize items, refills it from the source provider
 * and notifies a listener about refreshes, trim requests and released items
 */

public class ItemPool implements AdListener3 {

    private Callback9 source;
    /**
     * Oldest items come first: addItems appends at the end and acquire takes index 0.
     */
    private Vector<AdData> items = new Vector<>();
    /**
     * Ids recorded by isDuplicate. Only refill clears them, so an id seen once is rejected in
     * every later batch until then.
     */
    private Vector<String> ids = new Vector<>();
    private int poolSize;
    private String name;
    private PoolListener listener;

    public static interface PoolListener {
        public void onRefreshed();
        public void onTrimRequested();
        public void onItemReleased(AdData data);
    }

    public ItemPool(Context context, String name, int poolSize) {
        this.poolSize = poolSize;
        this.name = name;
        source = ProviderFactory.createProviderWithListener(context, name, this);
    }

    /**
     * Clearing ids first lets previously seen ids be accepted again.
     */
    public void refill(int count) {
        ids.clear();
        source.onSelected(count);
    }

    public AdData acquire() {
        return (AdData) ThreadUtils.callAndWait(new Callable() {
            @Override
            public Object call() throws Exception {
                // This calls the inner acquire below, not the outer ItemPool.acquire, so there is
                // no recursion.
                return acquire();
            }
            public AdData acquire() throws Exception {
                removeReleased();
                // Example with poolSize 3 and two live items after pruning: the first item is
                // returned, one remains, and fillToSize asks the provider for 2 more. An empty
                // pool returns null but still requests a full poolSize.
                AdData ret = items.size() > 0 ? items.remove(0) : null;
                fillToSize();
                return ret;
            }
        });
    }

    private void removeReleased() {
        // Entries are pruned only while the application context is available; otherwise the list
        // is left as it is.
        if (BaseApplication.getAppContext() != null) {
            for (Iterator<AdData> it = items.iterator(); it.hasNext(); ) {
                AdData data = it.next();
                if (data == null || data.isReleased()) {
                    it.remove();
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void fillToSize() {
        // Only the shortfall is requested. Nothing is requested when the pool is already at or
        // over poolSize.
        if (items.size() < poolSize) {
            source.onSelected(poolSize - items.size());
        }
    }

    @Override
    public void onStart() {
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // schedule refresh on main thread
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // The provider's list is copied so that addItems can remove entries from the copy
                // without changing the provider's own list.
                List<AdData> list = source.getItems();
                List<AdData> items = new ArrayList<AdData>();
                if (list != null) {
                    items.addAll(list);
                    addItems(items);
                }
                // The listener is told even when the provider returned null and nothing was added.
                // The field is read when the task runs, so a listener set after posting still gets
                // the call.
                if (listener != null) {
                    listener.onRefreshed();
                }
            }
        });
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void addItems(List<AdData> add) {

        boolean logged = false;
        try {
            ArrayList<String> t = new ArrayList<String>(4);
            t.add(StringLookup.decode(""));
            t.add(StringLookup.decode(""));
            t.add( StringLookup.decode(""));
            int len = t.size();
            if (len != 0) {
                for (int i = 0; i < len; ++i) {
                    AppLog2.infoDefault("" + t.get(i));
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // remove bad items; skipped unless logging completed
        if (logged && add != null && !add.isEmpty()) {
            for (Iterator<AdData> it = add.iterator(); it.hasNext(); ) {
                AdData next = it.next();
                if (next == null || isDuplicate(next)) {
                    it.remove();
                }
            }

            // Surviving items go to the tail, behind items already waiting, so acquire hands them
            // out later.
            this.items.addAll(add);
        }

        HashSet<String> s = new HashSet(3);
        s.add(StringLookup.decode(""));
        s.add(StringLookup.decode(""));
        s.add(StringLookup.decode(""));
        if (s.isEmpty()) {
            return;
        }
        s.add(StringLookup.decode(""));

    }

    /**
     * This check has a side effect: a first-seen id is recorded. In a batch with ids A, B, A, only
     * the second A is reported as a duplicate. Empty or null ids never match a stored id, so such
     * items are never treated as duplicates.
     */
    private boolean isDuplicate(AdData item) {
        HashSet<String> s = new HashSet<>(9);
        s.add(StringLookup.decode(""));
        s.add(StringLookup.decode(""));
        boolean contains = false;
        if (!s.isEmpty()) {
            s.add(StringLookup.decode(""));
            for (String id : ids) {
                if (!TextUtils.isEmpty(id) && id.equals(item.getId())) {
                    contains = true;
                    break;
                }
            }
            // remember the id only when it is new
            if (!contains) {
                ids.add(item.getId());
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        return contains;
    }

    public void setListener(PoolListener l) {
        this.listener = l;
    }

    @Override
    public void onStop() {
        scheduleRefresh();
    }

    @Override
    public void onTrimMemory(int level) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // The request is only forwarded to the listener on the main thread; the pool does not drop
        // any of its items here.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTrimRequested();
                }
            }
        });

        try {
            ArrayList<String> t = new ArrayList<String>(1);
            t.add(StringLookup.decode(""));
            t.add(StringLookup.decode(""));
            t.add(StringLookup.decode(""));
            int len = t.size();
            if (len != 0) {
                for (int i = 0; i < len; ++i) {
                    AppLog2.infoDefault(""+t.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void release(final AdData item) {

        String rev = StringLookup.decode("");
        StringBuilder stringBuilder = new StringBuilder(rev + StringLookup.decode(""));
        int length = rev.length();
        for (int i = length - 1; i >=0 ; i--) {
            stringBuilder.append(rev.charAt(i));
        }
        String toVerify = stringBuilder.toString();
            // The item is not removed from the pool here. It leaves only if isReleased reports
            // true when removeReleased runs during a later acquire.
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onItemReleased(item);
                    }
                }
            });
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
}
