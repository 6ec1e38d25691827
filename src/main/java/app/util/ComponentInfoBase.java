package app.util;

import android.content.Context;

/** Base of the lock-screen themes built from a style: holds the context and the theme's drawing status. */
public class ComponentInfoBase implements ThemeEntry {
    protected final Context context;
    protected LockInfo.Status cachedStatus;

    public ComponentInfoBase(Context context) {
        this.context = context;
    }

    public void release() {
        cachedStatus = null;
    }
}
