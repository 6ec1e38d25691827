/*
 * Offers static preload, init and track entry points whose bodies are empty, so calls return at
 * once; the two keys are decoded only when the class loads.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeHelper {
    
    private static final String firstKey = StringDecoder.decode("CA==");

    private static final String secondKey = StringDecoder.decode("CQ==");

    public static void preload(final HashMap<Long, ItemInfo[][]>allItemsWithInfo, final boolean isDownloadThemeList, final int orientation, final int rows, final int cols, final ArrayList<Long> totalScreens) {
    }

    public static void init(final Context appContext) {
    }

    public static void track(final int eventId, final String category, final String extras) {
    }

}
