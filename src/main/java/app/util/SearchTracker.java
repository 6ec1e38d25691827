/*
 * Records search-page timing and user interactions as analytics events. The mark methods store
 * start times in static fields. The report methods turn elapsed time into whole seconds, send it
 * through EventReporter4, and reset the fields to zero, so a report with no new mark sends
 * nothing. Taps and item clicks become event keys chosen by source or item type. Trending keywords
 * become ResultCache.AdItem records tagged with a source and, for list and indexed reports, a
 * position. All state is static and shared by every caller.
 */
package app.util;

import android.text.TextUtils;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.business.sdk.search.views.SearchController;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchTracker {
    private static final String keyPageSource = StringDecoder.decode("");
    /**
     * Public keys are the values callers and the methods below put into events. reportSearchTap,
     * reportItemClick and resolveItemTag choose among them.
     */
    public static final String keyTrending = StringDecoder.decode("");
    public static final String keyHistory = StringDecoder.decode("");
    public static final String keyHot = StringDecoder.decode("");
    public static final String keySuggest = StringDecoder.decode("");
    public static final String keyClear = StringDecoder.decode("");
    public static final String keyRecent = StringDecoder.decode("");
    public static final String keyEmpty = StringDecoder.decode("");
    public static final String keyDefault = StringDecoder.decode("");
    public static final String keyMore = StringDecoder.decode("");
    public static final String keyBanner = StringDecoder.decode("");
    public static final String keyHeader = StringDecoder.decode("");
    public static final String keyFooter = StringDecoder.decode("");
    public static final String keyNoNetwork = StringDecoder.decode("");
    public static final String keyError = StringDecoder.decode("");
    public static final String keyLoading = StringDecoder.decode("");
    public static final String keyRetry = StringDecoder.decode("");
    public static final String keyCancel = StringDecoder.decode("");
    public static final String keyTitle = StringDecoder.decode("");
    public static final String keySubtitle = StringDecoder.decode("");
    public static final String keyAction = StringDecoder.decode("");
    public static final String keyLabel = StringDecoder.decode("");
    public static final String keyValue = StringDecoder.decode("");
    public static final String keyExtra = StringDecoder.decode("");
    public static final String keyRef = StringDecoder.decode("");
    public static final String keyName = StringDecoder.decode("");
    public static final String keyType = StringDecoder.decode("");
    public static final String keyCode = StringDecoder.decode("");
    public static final String keyToken = StringDecoder.decode("");
    public static final String keyScope = StringDecoder.decode("");
    /**
     * A value of zero means the phase is not running. Report methods skip the event or send 0
     * seconds in that case.
     */
    private static long searchStartMillis = 0L;
    private static long pageStartMillis = 0L;
    private static long requestStartMillis = 0L;
    public static int selectedIndex = -1;

    public static void markPageStart() {
        pageStartMillis = System.currentTimeMillis();
    }

    public static void markSearchStart() {
        searchStartMillis = System.currentTimeMillis();
    }

    /**
     * Sends the page's duration and, when searchEnded is true, the search's duration, both rounded
     * up to whole seconds. Example: a page opened 2500 ms ago gives 2500 / 1000 = 2, plus 1, so
     * "3" is sent.
     */
    public static void reportPageExit(boolean searchEnded) {
        boolean empty;
        int i = 0;
        String decode = StringDecoder.decode("");
        int length = decode.length();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decode);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder = new StringBuilder(stringBuilder.toString());
        for (int length2 = length - 1; length2 >= 0; length2--) {
            stringBuilder.append(decode.charAt(length2));
        }
        empty = stringBuilder.toString().isEmpty();
            // No page event is sent unless markPageStart ran since the last reset.
            if (pageStartMillis != 0) {
                int searchSeconds;
                if (searchEnded) {
                    // The +1 makes any started search count as at least one second. A search that
                    // was never started sends 0.
                    searchSeconds = searchStartMillis != 0
                            ? ((int) ((System.currentTimeMillis() - searchStartMillis) / 1000)) + 1
                            : 0;
                    // The search timer is cleared only when the search is reported as ended.
                    // Otherwise it keeps running for a later reportSearchExit.
                    searchStartMillis = 0L;
                } else {
                    searchSeconds = 0;
                }
                reportEvent(new StringBuilder().append(((int) ((System.currentTimeMillis() - pageStartMillis) / 1000)) + 1).toString(),
                        new StringBuilder().append(searchSeconds).toString(), keyEmpty);
            }
            // Cleared even when no event was sent, so a repeated exit never reports twice.
            pageStartMillis = 0L;
        List arrayList = new ArrayList(9);
        while (i < 9) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(i).toString());
            }
            i++;
        }
        empty = arrayList.isEmpty();
    }

    /**
     * Reports only the search duration, rounded up the same way as in reportPageExit, with
     * keyEmpty in the page-duration slot. The timer is cleared in every case.
     */
    public static void reportSearchExit() {
        if (searchStartMillis != 0) {
            int searchSeconds = (int) ((System.currentTimeMillis() - searchStartMillis) / 1000);
            reportEvent(keyEmpty, new StringBuilder().append(searchSeconds + 1).toString(), keyEmpty);
        }
        searchStartMillis = 0;
    }

    /**
     * Forwards the three values as the parameters of a single event, paired with fixed decoded
     * parameter names.
     */
    public static void reportEvent(String str, String str2, String str3) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""),
                str,
                StringDecoder.decode(""), str2,
                StringDecoder.decode(""), str3);
    }

    public static void reportEventIfSet(String str, String str2, String str3, String str4) {
        if (!TextUtils.isEmpty(str3)) {
            str2.equals(str3);
        }
    }

    public static void reportEventWithDefaultTag(String str, String str2, String str3) {
        reportEventIfSet(str, str2, str3, keyEmpty);
    }

    /**
     * Sends up to two events for a tap on a search entry. The first goes only when the source has
     * its own key. The second always goes, carrying keyHistory, str2, str, the config item's name
     * and a source tag. configItem must be non-null because getName is called on it in both
     * events.
     */
    public static void reportSearchTap(String str, SearchController.SearchSource source, ConfigItem configItem, String str2) {
        boolean z;
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        z = hashSet.isEmpty();
        if (!z) {
            hashSet.add(StringDecoder.decode(""));
            String decode = StringDecoder.decode("");
            String sourceTag = keyEmpty;
            String sourceKey = "";
            // MORE and DEFAULT set only the tag, so the key stays empty and the first event is
            // skipped for them. Sources not listed keep keyEmpty as the tag.
            switch (source) {
                case TRENDING:
                    sourceKey = keyTrending;
                    sourceTag = StringDecoder.decode("");
                    break;
                case HISTORY:
                    sourceKey = keyHistory;
                    sourceTag = StringDecoder.decode("");
                    break;
                case MORE:
                    sourceTag = StringDecoder.decode("");
                    break;
                case HOT:
                    sourceKey = keyHot;
                    sourceTag = StringDecoder.decode("");
                    break;
                case SUGGEST:
                    sourceKey = keySuggest;
                    sourceTag = StringDecoder.decode("");
                    break;
                case CLEAR:
                    sourceKey = keyClear;
                    sourceTag = StringDecoder.decode("");
                    break;
                case DEFAULT:
                    sourceTag = StringDecoder.decode("");
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(sourceKey)) {
                EventReporter4.getInstance().logEvent(false, decode,
                        StringDecoder.decode(""),
                        sourceKey,
                        StringDecoder.decode(""),
                        str,
                        StringDecoder.decode(""),
                        configItem.getName());
            }
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    keyHistory,
                    StringDecoder.decode(""), str2,
                    StringDecoder.decode(""), str,
                    StringDecoder.decode(""),
                    configItem.getName(),
                    StringDecoder.decode(""), keyEmpty,
                    StringDecoder.decode(""), sourceTag,
                    StringDecoder.decode(""), StringDecoder.decode(""));
        }
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Restarts the timers for a new session. The page timer is always restarted. The search and
     * request timers restart only when restartSearch is true.
     */
    public static void endSearchSession(boolean restartSearch) {
        if (restartSearch) {
            markSearchStart();
            markRequestStart();
        }
        markPageStart();
    }

    /**
     * Resolves a display name in this order: the given itemName, then ItemType.nameOf(itemType),
     * then keyTitle. The event is sent only when an app context exists and
     * AppLauncher4.debugEnabled is set. The log line is written in every case.
     */
    public static void reportItemClick(ItemType itemType, boolean trending, String itemName) {
        if (BaseApplication.getAppContext() != null) {
            if (TextUtils.isEmpty(itemName) && itemType != null) {
                itemName = ItemType.nameOf(itemType);
            }
            String listKey = trending ? keyTrending : keyHistory;
            if (TextUtils.isEmpty(itemName)) {
                itemName = keyTitle;
            }
            if (AppLauncher4.debugEnabled) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        itemName,
                        StringDecoder.decode(""), listKey);
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Picks a tag from the current network type and the item type, starting from keyEmpty. If the
     * app context is null, it returns null after computing the tag.
     */
    public static String resolveItemTag(ItemType itemType) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        String tag = keyEmpty;
        String networkType = NetworkUtils2.getNetworkType();
        // For the first two network values, RETRY and RELOAD map to keyRetry, HOT maps to keyHot,
        // and any other type, including null, maps to keyHistory.
        if (StringDecoder.decode("").equals(networkType) || StringDecoder.decode("").equals(networkType)) {
            if (itemType != null) {
                switch (itemType) {
                    case RETRY:
                    case RELOAD:
                        tag = keyRetry;
                        break;
                    case HOT:
                        tag = keyHot;
                        break;
                    default:
                        tag = keyHistory;
                        break;
                }
            } else {
                tag = keyHistory;
            }
        } else if (!StringDecoder.decode("").equals(networkType) && !StringDecoder.decode("").equals(networkType)) {
            if (StringDecoder.decode("").equals(networkType)) {
                tag = keyNoNetwork;
            } else if (StringDecoder.decode("").equals(networkType) && itemType != null) {
                switch (itemType) {
                    case RETRY:
                    case RELOAD:
                        tag = keyRetry;
                        break;
                    case HOT:
                        tag = keyHot;
                        break;
                    case LOADING:
                    case PENDING:
                    case QUEUED:
                    case FETCHING:
                    case SYNCING:
                    case WAITING:
                    case STARTING:
                        tag = keyLoading;
                        break;
                    default:
                        break;
                }
            }
        } else if (itemType == null || itemType != ItemType.HOT) {
            tag = keyHeader;
        } else {
            tag = keyHot;
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return tag;
    }

    public static void markRequestStart() {
        requestStartMillis = System.currentTimeMillis();
    }

    /**
     * Clears the request timestamp, so the next timing needs a new markRequestStart.
     */
    public static void logRequestEnd(String str, String str2) {
        requestStartMillis = 0;
    }

    /**
     * Ends the request timing by delegating to logRequestEnd with keyEmpty.
     */
    public static void logEvent(String str) {
        logRequestEnd(str, keyEmpty);
    }

    public static void reportTrendingWord(String source, TrendingSearchData trendingSearchData, boolean flagged) {
        boolean z2;
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        z2 = hashSet.isEmpty();
        if (!z2) {
            hashSet.add(StringDecoder.decode(""));
            // Data that is null or has an empty keyword is ignored. Otherwise the item is tagged
            // with the source and stored in the flagged or the normal record depending on flagged.
            // No position is set here.
            if (!(trendingSearchData == null || TextUtils.isEmpty(trendingSearchData.getKeyword()))) {
                ResultCache.AdItem adItem = trendingSearchData.toSearchItem();
                adItem.source = source;
                if (flagged) {
                    ResultCache.recordFlagged(adItem);
                } else {
                    ResultCache.record(adItem);
                }
            }
        }
        List arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuilder().append(StringDecoder.decode("")).append(i)
                        .toString());
            }
        }
        z2 = arrayList.isEmpty();
    }

    /**
     * Converts each keyword to an AdItem with a zero-based position in list order, so the third
     * entry gets position 2. The items are then recorded in one batch. A null list or an empty
     * list records nothing, and every element must be non-null.
     */
    public static void reportTrendingList(String source, List<TrendingSearchData> list) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (list != null) {
            int position = 0;
            List arrayList = new ArrayList();
            for (TrendingSearchData trendingSearchData : list) {
                ResultCache.AdItem adItem = trendingSearchData.toSearchItem();
                adItem.source = source;
                adItem.position = position++;
                arrayList.add(adItem);
            }
            if (!arrayList.isEmpty()) {
                ResultCache.recordAll(arrayList);
            }
        }
    }

    public static void reportTrendingWordAt(String source, int position, TrendingSearchData trendingSearchData) {
        boolean empty;
        String decode = StringDecoder.decode("");
        int length = decode.length();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decode);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder = new StringBuilder(stringBuilder.toString());
        for (int length2 = length - 1; length2 >= 0; length2--) {
            stringBuilder.append(decode.charAt(length2));
        }
        empty = stringBuilder.toString().isEmpty();
        // Same null and empty-keyword guard as reportTrendingWord, but the caller supplies the
        // position and the item goes to recordAt.
        if (!(trendingSearchData == null || TextUtils.isEmpty(trendingSearchData.getKeyword()))) {
            ResultCache.AdItem adItem = trendingSearchData.toSearchItem();
            adItem.source = source;
            adItem.position = position;
            ResultCache.recordAt(adItem);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Passes the position straight to ResultCache.
     */
    public static void reportPosition(int position) {
        ResultCache.recordPosition(position);
    }

    /**
     * Sends one event that carries only str, after the fixed decoded names.
     */
    public static void reportSimpleEvent(String str) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""),
                str);
    }

    /**
     * Has the same parameter layout as reportEvent: three caller values, each paired with a fixed
     * decoded name.
     */
    public static void reportTaggedEvent(String str, String str2, String str3) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""),
                str,
                StringDecoder.decode(""), str2,
                StringDecoder.decode(""), str3);
    }
}
