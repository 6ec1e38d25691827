/*
 * Keeps an ordered list without nulls or duplicates whose removals can be deferred while callers
 * hold it locked. lock and unlock adjust a nesting counter; while it is above zero, remove and
 * clear overwrite entries with null and set a dirty flag instead of shrinking the list, so
 * iterator positions stay valid. When the last unlock brings the counter back to zero, compact
 * drops the nulls in one pass.
 */
package app.util;

import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class RefCountedList<T> {
    /**
     * While locked this may hold null placeholders, so anything iterating it must skip nulls.
     */
    private ArrayList<T> items = new ArrayList();
    private int lockCount;
    /**
     * Set when a placeholder was written during a lock; tells unlock that compaction is due.
     */
    private boolean dirty;

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public void add(T item) {
        // Null and already-present items are ignored; contains is a linear scan of the list.
        if (item != null && this.items.contains(item) == false) {
            this.items.add(item);
        }
    }

    public void remove(T item) {
        // If building or logging these messages throws, the method returns without removing the
        // item.
        try {
            ArrayList messages = new ArrayList(10);
            messages.add(StringLookup.decode(""));
            messages.add(StringLookup.decode(""));
            messages.add(StringLookup.decode(""));
            int size = messages.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        int index = this.items.indexOf(item);
        if (index != -1) {
            // Example: with lockCount 1 and items [a, b], removing a leaves [null, b] until unlock
            // compacts it to [b].
            if (this.lockCount == 0) {
                this.items.remove(index);
            } else {
                this.dirty = true;
                this.items.set(index, null);
            }
        }
    }

    public void clear() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        int counter = 0;
        int step = 0;
        while (true) {
            int nextStep = step + 1;
            if (nextStep > 8) {
                break;
            }
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
            step = nextStep;
        }
        if (this.lockCount == 0) {
            this.items.clear();
        } else {
            this.dirty = true;
            Collections.fill(this.items, null);
        }
    }

    /**
     * Returns the live iterator of the backing list, which can yield null placeholders while
     * locked.
     */
    public Iterator<T> iterator() {
        return this.items.iterator();
    }

    public void lock() {
        this.lockCount++;
    }

    /**
     * Each call must pair with an earlier lock; compaction runs only when the count reaches
     * exactly zero.
     */
    public void unlock() {
        this.lockCount--;
        if (this.lockCount == 0 && this.dirty) {
            compact();
        }
    }

    private void compact() {
        StringBuffer stringBuffer;
        ArrayList messages = new ArrayList(10);
        int i = 0;
        while (i < 10) {
            if (i % 2 == 0) {
                stringBuffer = new StringBuffer();
                messages.add(stringBuffer.append(StringLookup.decode("")).append(i).toString());
            }
            i++;
        }
        // The loop above adds five entries, so this branch runs on every call.
        if (messages.isEmpty() != true) {
            this.dirty = false;
            int size = this.items.size();
            // Copies the non-null entries in order into a new list that replaces the old one.
            ArrayList remaining = new ArrayList(size);
            int index = 0;
            while (index < size) {
                if (this.items.get(index) != null) {
                    remaining.add(this.items.get(index));
                }
                index++;
            }
            this.items = remaining;
        }
        BaseApplication.getAppContext();
    }
}
