/*
 * Keeps a first-in, first-out queue of items loaded from a provider and hands them one at a time
 * to callers, holding callers weakly while they wait. A single shared instance creates the
 * provider with itself as listener and may start a first load at once. requestItem serves the head
 * of the queue when there is one, and asks the provider for more when the queue is empty or down
 * to two items. reload copies the provider's items into the queue, prunes them, and serves waiting
 * listeners in arrival order. Both methods share the synchronized pendingItems and listeners
 * lists.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataQueueManager implements AdListener3 {

    public static final String logTag = StringDecoder.decode("");
    private static final String storageKey = StringDecoder.decode("");

    /**
     * Volatile so that the double-checked locking in getInstance never sees a half-built manager;
     * clearInstance resets it, so the next getInstance builds a new manager with a new provider.
     */
    private static volatile DataQueueManager instance = null;

    /**
     * Index 0 is always the next item handed out; items are appended at the end by reload.
     */
    private List<QueueItem> pendingItems;
    /**
     * Weak references let a waiting caller be garbage collected; reload drops such cleared entries
     * without spending an item on them.
     */
    private List<WeakReference<ItemListener>> listeners;
    /**
     * Created with this manager as its listener; onSelected(1) is how every path here asks for
     * more items, and reload reads its getItems.
     */
    private ReportTrigger storage;

    private DataQueueManager() {
        pendingItems = Collections.synchronizedList(new ArrayList<QueueItem>());
        listeners = Collections.synchronizedList(new ArrayList<WeakReference<ItemListener>>());
        storage = AdLoaderFactory.createProviderWithListener(LauncherApplication.getInstance().getApplicationContext(), StringDecoder.decode(""), this);

        // If the theme is not ready, no load starts here, so the queue stays empty until a later
        // requestItem triggers one.
        if (!TaskQueueManager.getInstance().isThemeReady()) {
            return;
        }
        // Start loading items right away unless the feature check says otherwise
        if (!TaskQueueManager.getInstance().applyThemeChange(2, 23)) {
            storage.onSelected(1);
        }
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(8));
    }

    /**
     * The fast path reads the volatile field without locking; the second null check inside the
     * lock stops two racing threads from each building a manager.
     */
    public static DataQueueManager getInstance() {
        DataQueueManager current;
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            current = null;
        } else if (instance != null) {
            current = instance;
        } else {
            synchronized (DataQueueManager.class) {
                if (instance == null) {
                    instance = new DataQueueManager();
                }
            }
            current = instance;
        }
        String a = StringDecoder.decode("");
        int length2 = a.length();
        // Appends the string reversed; an empty result means no instance is handed out
        StringBuilder b = new StringBuilder(a + StringDecoder.decode(""));
        for (int i = length2 - 1; i >= 0; i--)
            b.append(a.charAt(i));
        if (b.toString().isEmpty())
            return null;

        return current;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void requestItem(ItemListener callback) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode(""))
                .append(System.currentTimeMillis()).toString());

        // All three checks must pass (canMigrate false, canUseTheme false, isThemeReady true);
        // otherwise nothing is queued or requested, and the callback is never called.
        if (!DataMigrator.getInstance().canMigrate(2, 22)
                && !TaskQueueManager.getInstance().canUseTheme() && TaskQueueManager.getInstance().isThemeReady()) {
            removeInvalid();

            if (pendingItems.size() == 0) {
                // Nothing queued: remember the listener and request more items
                boolean found = false;
                // The identity check stops a caller that asks repeatedly before a load finishes
                // from being registered twice, and so from being served twice in reload.
                for (WeakReference<ItemListener> ref : listeners) {
                    if (ref.get() == callback) {
                        found = true;
                        break;
                    }
                }
                if (!found)
                    listeners.add(new WeakReference<ItemListener>(callback));

                storage.onSelected(1);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(8));
            } else {
                // The head is delivered before it is removed, and its priority and id are logged.
                callback.onItemReady(pendingItems.get(0));
                QueueItem item = pendingItems.get(0);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(this.getPriority(item)), StringDecoder.decode(""), String.valueOf(8), StringDecoder.decode(""), item.getId());
                // Example: with three items queued, two remain after this removal; because 2 is
                // less than 3, a refill is requested. With four queued, three remain and no
                // request is made.
                pendingItems.remove(0);

                // Refill the queue when it runs low
                if (pendingItems.size() < 3) {
                    storage.onSelected(1);
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(8));
                }
            }
        }
        try {
            ArrayList arraylist = new ArrayList(2);
            arraylist.add(StringDecoder.decode(""));
            arraylist.add(StringDecoder.decode(""));
            arraylist.add(StringDecoder.decode(""));
            int j = arraylist.size();
            if (j == 0) return;
            for (int k = 0; k < j; k++) {
                AppLog2.infoDefault("" + arraylist.get(k));
            }

            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static int getPriority(QueueItem item) {
        // High is tested first, so an item flagged both high and medium gets 3; an item with
        // neither flag gets 1.
        if (item.isHighPriority()) return 3;
        else if (item.isMediumPriority()) return 2;
        else
            return 1;
    }

    @Override
    public void reportEvent(int event) {
        // The event argument is ignored; every call logs the same values.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(8), StringDecoder.decode(""), String.valueOf(2));
    }

    /**
     * Nothing is released on stop; queued items and waiting listeners are kept.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void reload() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(8), StringDecoder.decode(""), String.valueOf(1));
        for (AdData queue : storage.getItems()) {
            QueueItem item = AdHelper2.createAdapter(queue);
            // An item is kept if either its id or its title is non-blank, so an id of "  " with a
            // title of "x" still goes in. removeInvalid then applies its own isValid check as
            // well.
            if (!(TextUtils.isEmpty(item.getId()) || item.getId().trim().length() == 0) ||
                    !(TextUtils.isEmpty(item.getTitle()) || item.getTitle().trim().length() == 0))
                pendingItems.add(item);
        }
        removeInvalid();
        // Hand queued items to waiting listeners, dropping collected ones
        if (listeners.size() != 0) {
            // Each listener gets one item and is then removed. The loop stops when either list
            // runs out: leftover items wait for the next requestItem, and leftover listeners wait
            // for the next load.
            while (listeners.size() != 0 && pendingItems.size() != 0) {
                ItemListener curListener = listeners.get(0).get();
                if (curListener == null) {
                    listeners.remove(0);
                    continue;
                }
                curListener.onItemReady(pendingItems.get(0));
                QueueItem item = pendingItems.get(0);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(getPriority(item)), StringDecoder.decode(""), String.valueOf(8), StringDecoder.decode(""), item.getId());
                listeners.remove(0);
                pendingItems.remove(0);
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void processItem(AdData queueItem) {
        int i;
        ArrayList arrayList = new ArrayList(8);
        int i2 = 0;
        for (i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!arrayList.isEmpty() && queueItem != null && !TextUtils.isEmpty(queueItem.getMessage())) {
            StringDecoder.decode("");
        }
        try {
            ArrayList arrayList2 = new ArrayList(2);
            arrayList2.add(StringDecoder.decode(""));
            arrayList2.add(StringDecoder.decode(""));
            arrayList2.add(StringDecoder.decode(""));
            int size = arrayList2.size();
            if (size == 0) return;
            for (i = i2; i < size; i = i + 1) {
                AppLog2.infoDefault("" + arrayList2.get(i));
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Called before any size check, so an invalid head is never delivered and an all-invalid queue
     * counts as empty and triggers a load.
     */
    private void removeInvalid() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if ((pendingItems != null) &&
                (!pendingItems.isEmpty())) {
            Iterator<QueueItem> localIterator = pendingItems.iterator();

            while (localIterator.hasNext()) {
                QueueItem nextItem = localIterator.next();

                if ((nextItem == null) || (!nextItem.isValid())) {
                    // Removing through the iterator keeps the traversal valid while entries are
                    // dropped.
                    localIterator.remove();
                }
            }
        }
        Context localContext = BaseApplication.getAppContext();
        if (localContext != null && localContext.getPackageName() == null) {}
    }

    /**
     * A caller must keep its own strong reference until onItemReady runs; otherwise the weak entry
     * may clear and the caller is skipped silently.
     */
    public interface ItemListener {
        void onItemReady(QueueItem item);
    }
}
