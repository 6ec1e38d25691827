package app.util;

import android.content.Context;

public interface ContextHandler {

    ConfigSource5 load(Context context, AdLoadListener listener);

    void load(Context context);

    boolean isReady();
}
