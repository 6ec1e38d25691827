package app.util;

import android.content.Context;

/** A store of records in a database of its own, named when the store is made. */
public abstract class BaseView2 {
    private final ContentHelper2 helper;

    public BaseView2(Context context, String name) {
        helper = new ContentHelper2(context, name);
    }

    protected ContentHelper2 getHelper() {
        return helper;
    }
}
