package app.util;

import android.content.Intent;
import android.os.Bundle;

/**
 * Intent helpers.
 */
public class IntentSupport {
    /** Whether the intent carries a String[] extra; a bad parcel counts as none. */
    public static boolean hasStringArrayExtra(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (extras.get(key) instanceof String[]) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
