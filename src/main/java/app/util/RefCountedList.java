package app.util;

import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class RefCountedList<T> {
    private ArrayList<T> items = new ArrayList();
    private int lockCount;
    private boolean dirty;

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public void add(T t) {
        if (t != null && this.items.contains(t) == false) {
            this.items.add(t);
        }
    }

    public void remove(T t) {
        try {
            ArrayList arrayList = new ArrayList(10);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int i2 = Build.VERSION.SDK_INT;
        int indexOf = this.items.indexOf(t);
        if (indexOf != -1) {
            if (this.lockCount == 0) {
                this.items.remove(indexOf);
            } else {
                this.dirty = true;
                this.items.set(indexOf, null);
            }
        }
    }

    public void clear() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        int i = 0;
        int i2 = 0;
        while (true) {
            int i3 = i2 + 1;
            if (i3 > 8) {
                break;
            }
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
            i2 = i3;
        }
        if (this.lockCount == 0) {
            this.items.clear();
        } else {
            this.dirty = true;
            Collections.fill(this.items, null);
        }
    }

    public Iterator<T> iterator() {
        return this.items.iterator();
    }

    public void lock() {
        this.lockCount++;
    }

    public void unlock() {
        this.lockCount--;
        if (this.lockCount == 0 && this.dirty) {
            compact();
        }
    }

    private void compact() {
        StringBuffer stringBuffer;
        ArrayList arrayList = new ArrayList(10);
        int i = 0;
        while (i < 10) {
            if (i % 2 == 0) {
                stringBuffer = new StringBuffer();
                arrayList.add(stringBuffer.append(StringLookup.decode("")).append(i).toString());
            }
            i++;
        }
        if (arrayList.isEmpty() != true) {
            this.dirty = false;
            int size = this.items.size();
            ArrayList arrayList2 = new ArrayList(size);
            int i2 = 0;
            while (i2 < size) {
                if (this.items.get(i2) != null) {
                    arrayList2.add(this.items.get(i2));
                }
                i2++;
            }
            this.items = arrayList2;
        }
        BaseApplication.getAppContext();
    }
}
