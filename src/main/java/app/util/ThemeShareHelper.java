package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.king.launcher.Launcher;

/** Shares a theme through the apps that take shared text. */
public class ThemeShareHelper {

    /** The theme's share link, shared where a share names no text of its own. */
    private static String shareLink;

    public interface ShareCallback {
        /** <b>channel</b>: the app shared to, null where the chooser does not tell. */
        void onResult(String channel);

        void onCancel();
    }

    /** Takes the share link of the theme the <b>launcher</b> shows for the shares that follow. */
    public static void initShare(Launcher launcher, String link) {
        shareLink = link;
    }

    /** The share picture at <b>path</b>, or null where there is none. */
    public static Bitmap loadSharePicture(Context context, String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    /** Offers <b>content</b> (text of the theme <b>target</b>) to the share chooser. */
    public void share(Context context, int type, String content, CacheEntry3 target, ShareCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content != null ? content : shareLink);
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
