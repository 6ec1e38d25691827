/*
 * Generic base for ad views that passes the context and key straight to BaseView2.
 */
package app.util;

import android.content.Context;

public abstract class BaseAdView<T> extends BaseView2 {

    public BaseAdView(Context context, String key) {
        super(context, key);
    }
}
