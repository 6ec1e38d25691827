/*
 * Set whose elements are held only weakly, so adding an object does not keep it from garbage
 * collection. Each element is wrapped in a WeakKey that stores the referent's hash and compares by
 * referent equality. add registers keys with referenceQueue, and add, iterator and remove drain
 * that queue to drop wrappers whose objects were collected. Lookups build temporary unqueued keys
 * that match stored ones through equals and hashCode.
 */
package app.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public class WeakSet extends HashSet {
    ReferenceQueue referenceQueue = new ReferenceQueue();

    public WeakSet() {
    }

    private final Object dereference(WeakReference weakReference) {
        return weakReference == null ? null : weakReference.get();
    }

    private final void expungeStaleEntries() {
        while (true) {
            // Only keys made by createQueued are ever enqueued, so the cast holds. The hash cached
            // in each key still finds its bucket after the referent is gone.
            WeakKey weakKey = (WeakKey) this.referenceQueue.poll();
            if (weakKey != null) {
                super.remove(weakKey);
            } else {
                return;
            }
        }
    }

    public boolean add(Object obj) {
        expungeStaleEntries();
        // A null element is stored as a plain null, because createQueued returns null for it.
        return super.add(WeakKey.createQueued(obj, this.referenceQueue));
    }

    public boolean contains(Object obj) {
        return super.contains(WeakKey.create(obj));
    }

    public Iterator iterator() {
        expungeStaleEntries();
        Iterator it = super.iterator();
        return new Iterator() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                // Each stored wrapper is unwrapped. A stored null, or a referent collected since
                // the last drain, comes back as null.
                return WeakSet.this.dereference((WeakReference) it.next());
            }

            public void remove() {
                it.remove();
            }
        };
    }

    public boolean remove(Object obj) {
        // The temporary key finds the stored one because it carries the same hash and equals
        // compares the referents.
        boolean remove = super.remove(WeakKey.create(obj));
        expungeStaleEntries();
        return remove;
    }

    static class WeakKey extends WeakReference {
        private int hash;

        private WeakKey(Object obj) {
            super(obj);
            // The hash is captured here because get() returns null once the referent is collected.
            // Keeping it stable lets HashSet still locate and remove cleared entries.
            this.hash = obj.hashCode();
        }

        private WeakKey(Object obj, ReferenceQueue referenceQueue) {
            super(obj, referenceQueue);
            this.hash = obj.hashCode();
        }

        private static WeakKey create(Object obj) {
            if (obj == null) {
                return null;
            }
            return new WeakKey(obj);
        }

        private static WeakKey createQueued(Object obj, ReferenceQueue referenceQueue) {
            if (obj == null) {
                return null;
            }
            return new WeakKey(obj, referenceQueue);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WeakKey)) {
                return false;
            }
            Object referent = get();
            Object otherReferent = ((WeakKey) obj).get();
            // The same referent counts as equal, and so do two keys whose referents have both been
            // cleared to null.
            if (referent == otherReferent) {
                return true;
            }
            if (referent == null || otherReferent == null) {
                return false;
            }
            return referent.equals(otherReferent);
        }

        public int hashCode() {
            return this.hash;
        }
    }
}
