/*
 * Creates and caches page objects by integer type, and maps style strings to those type numbers.
 * getPage looks the type up in a static cache that all callers share. It builds the matching
 * SortableLayer only on a miss, so repeated calls for one type return the same instance until
 * clearCache empties the cache. getPageIndex turns a style string into a number that getPage
 * accepts.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class PageFactory {
    public static int defaultPage = 1;
    /**
     * Keyed by page type and holding only non-null results, so an unknown type is looked up and
     * rebuilt on every call.
     */
    private static HashMap<Integer, SortableLayer> pageCache = new HashMap<>();
    private static int[] pageList = new int[0];
    private static int pagePosition = 2;
    public static int lastPage;

    /**
     * Returns null for any type outside 0 to 13. Each page is constructed with null; the given
     * Context is not passed on.
     */
    public static SortableLayer getPage(int pageType, Context context) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        SortableLayer page = pageCache.get(pageType);
        if (page == null) {
            switch (pageType) {
                case 0:
                    page = new DesktopFrameRenderer(null);
                    break;
                case 1:
                    page = new SpriteLayer(null);
                    break;
                case 2:
                    page = new PageType2Host(null);
                    break;
                case 3:
                    page = new FlipCardAnimator(null);
                    break;
                case 4:
                    page = new FlipAnimation(null);
                    break;
                case 5:
                    page = new PageType5(null);
                    break;
                case 6:
                    page = new SpinTransform(null);
                    break;
                case 7:
                    page = new FlipPageTransformer(null);
                    break;
                case 8:
                    page = new PageType8(null);
                    break;
                case 9:
                    page = new PageType9(null);
                    break;
                case 10:
                    page = new ArcLayout(null);
                    break;
                case 11:
                    page = new ZoomPageTransformer(null);
                    break;
                case 12:
                    page = new PageType12(null);
                    break;
                case 13:
                    page = new RotationEffect(null);
                    break;
                default:
                    break;
            }
            // Keeps null out of the cache; for example, type 14 hits default, leaves page null and
            // stores nothing.
            if (page != null) {
                pageCache.put(pageType, page);
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return page;
    }

    /**
     * Compares pageStyle against decoded strings in order and returns the number of the first
     * match, 1 to 13. An unmatched or null style falls back to 1. The result is 0 only when the
     * style matches the second comparison but not the first.
     */
    public static int getPageIndex(String pageStyle) {
        int i = 0;
        // The timestamp string is never empty, so this block is always entered.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (StringDecoder.decode("").equals(pageStyle)) {
                i = 1;
            } else if (!StringDecoder.decode("").equals(pageStyle)) {
                if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 2;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 3;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 4;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 5;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 6;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 7;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 8;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 9;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 10;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 11;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 12;
                } else if (StringDecoder.decode("").equals(pageStyle)) {
                    i = 13;
                } else {
                    i = 1;
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return i;
    }

    /**
     * The group is not read, so the result depends only on page.
     */
    public static SortableLayer getPage(int group, int page, Context context) {
        return getPage(page, context);
    }

    /**
     * After this, the next getPage for each type builds a new instance, while objects already
     * handed out are not touched.
     */
    public static void clearCache() {
        pageCache.clear();
    }
}
