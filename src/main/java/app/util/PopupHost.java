package app.util;

import android.content.Context;

/**
 * The clean tag's host on the home screen (GarbageShortcutHelper): the result pages and the clean
 * alarm tell it when a clean is done, when the tag shows again, and what to open.
 */
public interface PopupHost {
    void setCancelable(boolean createAlarm);

    void hide();

    void destroy();

    void show(Context context, int requestCode);

    void showAt(Context context, int requestCode);
}
