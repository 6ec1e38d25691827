package app.util;

import java.util.List;

/** The host launcher's search of its own apps, set on EventDispatcher3. */
public interface SearchCallbacks {

    void onEvent(String keyword, Callback callback, Object extra);

    interface Callback {
        void onResult(boolean success, List<AppInfo> items, Object error);
    }
}
