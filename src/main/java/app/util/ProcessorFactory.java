/*
 * Chooses an ItemProcessor from substrings in a path, returning null when none applies.
 */
package app.util;

import android.text.TextUtils;

/**
 * 该类用于生产对应的ItemProcessor
 * @see ItemProcessor
 */
public class ProcessorFactory {

    public static ItemProcessor create(String path){
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        ItemProcessor itemProcessor = null;
        // A null or empty path skips matching and yields null.
        if (!TextUtils.isEmpty(path)) {
            // Matching is case-insensitive; the checks run in order, the first match wins, and a
            // path that matches none returns null.
            String roomCode = path.toLowerCase();
            if (roomCode.contains(StringDecoder.decode(""))) {
                itemProcessor = new UrlProcessor();
            } else if (roomCode.contains(StringDecoder.decode(""))) {
                itemProcessor = new ZipProcessor();
            } else if (roomCode.contains(StringDecoder.decode(""))) {
                itemProcessor = new ResourceStringResolver();
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return itemProcessor;
    }
}
