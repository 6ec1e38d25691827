/*
 * Keeps one process-wide cache of posted notifications, keyed by a trimmed title read from each
 * notification's extras. cache() pulls out the title, passes the extras to cacheBitmap so a Bitmap
 * in a nested bundle is stored under that title, then stores the first wearable action that
 * carries RemoteInputs under the same title. getBitmap reads the bitmap map back by title.
 * markRemoved records notification keys in a separate set, and only on Android N and above.
 * Callers reach the shared maps through getInstance(), which returns the lazily created holder
 * instance.
 */
package app.util;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 系统通知缓存
 */
public final class NotificationCache3 {
    private static final String logTag = StringLookup.decode("");


    /**
     * 通知标题 -> 含有RemoteInputs的操作
     */
    private Map<String, NotificationCompat.Action> actionsByKey = new LinkedHashMap<>();

    /**
     * key -> bitmap
     */
    private Map<String, Bitmap> bitmapsByKey = new HashMap<>();

    /**
     * 被移除的通知key
     */
    private Set<String> removedKeys = new HashSet<>();

    /**
     * Private so the only instance is the one Holder creates.
     */
    private NotificationCache3() {
    }

    /**
     * The holder idiom defers creation until the first call, and the JVM's class initialization
     * makes that creation happen once even with concurrent callers.
     */
    public static NotificationCache3 getInstance() {
        return NotificationCache3.Holder.instance;
    }

    /** Whether notifications can be cached here: the listener hands their extras from KitKat on. */
    public static boolean isListenerSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 缓存通知
     *
     * @param entry 通知
     */
    public void cache(NotificationEntry entry) {
        if (entry == null) {
            return;
        }

        // Below KitKat nothing is cached, which is the same threshold isListenerSupported reports.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        Notification notification = entry.getStatusBarNotification().getNotification();

        Bundle extras = notification.extras;
        String title = null;
        // The title is read only when extras exist and hold at least one key; otherwise it stays
        // null and the method returns below.
        if (extras != null && extras.keySet().size() > 0) {
            title = (String) extras.get(StringLookup.decode(""));
            if (!TextUtils.isEmpty(title)) {
                // When the title contains the looked-up separator, the second piece of the split
                // is kept and trimmed; otherwise the whole title is trimmed.
                if (title.contains(StringLookup.decode(""))) {
                    String[] arr = title.split(StringLookup.decode(""));
                    title = arr[1].trim();
                } else {
                    title = title.trim();
                }
            }
        }
        Logger7.verbose(logTag, StringLookup.decode("") + title);
        // With an empty title, nothing is stored at all, not even the bitmap.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The bitmap is stored before the action lookup, so it stays cached even when no
        // reply-capable action is found.
        cacheBitmap(title, extras);
        NotificationCompat.Action targetAction = null;

        // 过滤操作，含有RemoteInputs的操作
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender(notification);
        List<NotificationCompat.Action> actions = wearableExtender.getActions();
        NotificationCompat.Action action = findWearableAction(actions);
        if (action != null) {
            targetAction = action;
        }
        Logger7.verbose(logTag, StringLookup.decode("") + action);
        if (targetAction == null) {
            return;
        }

        // A later notification with the same title replaces the stored action; LinkedHashMap keeps
        // the key in its first insertion position.
        actionsByKey.put(title, targetAction);
        Logger7.verbose(logTag, StringLookup.decode("") + actionsByKey.size());

    }

    /**
     * Returns the first non-null action whose RemoteInputs array is non-empty, or null for a null
     * or empty list or when no action matches.
     */
    public static final NotificationCompat.Action findWearableAction(List<NotificationCompat.Action> actions) {
        if (actions == null || actions.isEmpty()) {
            return null;
        }

        for (NotificationCompat.Action item : actions) {
            if (item == null) {
                continue;
            }
            if (item.getRemoteInputs() != null && item.getRemoteInputs().length > 0) {
                return item;
            }
        }
        return null;
    }

    private void cacheBitmap(String key, Bundle extraBundle) {
        if (TextUtils.isEmpty(key) || extraBundle == null) {
            return;
        }
        // Only a value that is actually a Bitmap inside the nested bundle is stored; a missing
        // bundle or any other value type is ignored.
        Bundle wearableBundle = extraBundle.getBundle(StringLookup.decode(""));
        if (wearableBundle != null) {
            Object bitmapObj = wearableBundle.get(StringLookup.decode(""));
            if (bitmapObj instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) bitmapObj;
                bitmapsByKey.put(key, bitmap);
            }
        }

    }

    /**
     * Returns null when no bitmap was cached under this title.
     */
    public Bitmap getBitmap(String key) {
        return bitmapsByKey.get(key);
    }

    /**
     * 移除通知
     *
     * @param key 通知key
     */
    public void markRemoved(String key) {
        // On versions below N the call is ignored, so removedKeys only fills on N and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            removedKeys.add(key);
            Logger7.verbose(StringLookup.decode(""), StringLookup.decode("") + key);
        }
    }

    static class Holder {
        private static final NotificationCache3 instance = new NotificationCache3();
    }

}
