/*
 * Groups CoverLoader subscriptions so they can be unsubscribed together, and is itself a
 * CoverLoader. Once unsubscribe runs, the list is dropped, and any later add unsubscribes the
 * passed item at once instead of keeping it. The volatile flag gives a fast path without locking,
 * and each change checks the flag again under the object lock.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class SubscriptionList implements CoverLoader {
    private List<CoverLoader> subscriptions;
    private volatile boolean unsubscribed;

    public SubscriptionList() {
    }

    public SubscriptionList(CoverLoader... subscriptions) {
        this.subscriptions = new LinkedList(Arrays.asList(subscriptions));
    }

    public SubscriptionList(CoverLoader subscription) {
        this.subscriptions = new LinkedList();
        this.subscriptions.add(subscription);
    }

    @Override
    public boolean isUnsubscribed() {
        return this.unsubscribed;
    }

    /**
     * Items that are already unsubscribed are ignored. The flag is read again inside the lock
     * because another thread may have unsubscribed the list in between.
     */
    public void add(CoverLoader s) {
        if (!s.isUnsubscribed()) {
            if (!this.unsubscribed) {
                synchronized (this) {
                    if (!this.unsubscribed) {
                        List<CoverLoader> subs = this.subscriptions;
                        if (subs == null) {
                            subs = new LinkedList();
                            this.subscriptions = subs;
                        }
                        subs.add(s);
                        return;
                    }
                }
            }
            s.unsubscribe();
        }
    }

    /**
     * The removed item is unsubscribed outside the lock, and only if it was in the list. A
     * duplicate entry is removed one occurrence per call.
     */
    public void remove(CoverLoader s) {
        if (!this.unsubscribed) {
            boolean unsubscribe;
            synchronized (this) {
                List<CoverLoader> subs = this.subscriptions;
                if (this.unsubscribed || subs == null) {
                    return;
                }
                unsubscribe = subs.remove(s);
            }
            if (unsubscribe) {
                s.unsubscribe();
            }
        }
    }

    /**
     * Swaps the list out under the lock so that unsubscribeAll runs without holding it; a second
     * call returns early.
     */
    @Override
    public void unsubscribe() {
        if (!this.unsubscribed) {
            List<CoverLoader> subscriptions;
            synchronized (this) {
                if (this.unsubscribed) {
                    return;
                }
                this.unsubscribed = true;
                subscriptions = this.subscriptions;
                this.subscriptions = null;
            }
            unsubscribeAll(subscriptions);
        }
    }

    /**
     * Every item is tried even if an earlier one throws; the collected throwables go to
     * ExceptionUtils.throwIfNeeded after the loop.
     */
    private static void unsubscribeAll(Collection<CoverLoader> coverLoaders) {
        if (coverLoaders != null) {
            List<Throwable> es = null;

            for (CoverLoader sub : coverLoaders) {
                try {
                    sub.unsubscribe();
                } catch (Throwable e) {
                    if (es == null) {
                        es = new ArrayList();
                    }

                    es.add(e);
                }
            }

            ExceptionUtils.throwIfNeeded(es);
        }
    }
}
