package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Shares a theme through the apps that take shared text. */
public class ThemeShareHelper {

    public interface ShareCallback {
        /** <b>channel</b>: the app shared to, null where the chooser does not tell. */
        void onResult(String channel);

        void onCancel();
    }

    /** Offers <b>content</b> (text of the theme <b>target</b>) to the share chooser. */
    public void share(Context context, int type, String content, CacheEntry3 target, ShareCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            if (callback != null) {
                callback.onResult(null);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
