/*
 * Writes a message and extra text to a file through FileHelper, but only while FlagFileChecker
 * reports its flag file present.
 */
package app.util;

import android.os.Build;

final class DebugReporter {

    protected static void report(String message, String extra) {
        String key = StringLookup.decode("");
        // key, a second decoded part, then the key reversed
        StringBuilder builder = new StringBuilder(
                key + StringLookup.decode(""));
        for (int i = key.length() - 1; i >= 0; --i) {
            builder.append(key.charAt(i));
        }

        String keyStr = builder.toString();
        // Nothing is written when the flag file is absent.
        if (FlagFileChecker.getInstance().isFileExists()) {
            FileHelper.writeTextFile(message, extra, true);
        }

        int apiLevel = Build.VERSION.SDK_INT;
    }
}
