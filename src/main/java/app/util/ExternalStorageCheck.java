package app.util;

import android.os.Environment;

/** Whether the external storage, where the vault lives, is there. */
public class ExternalStorageCheck {
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
