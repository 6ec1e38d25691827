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

    public static void reportPageExit(boolean z) {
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
            if (pageStartMillis != 0) {
                int i2;
                if (z) {
                    i2 = searchStartMillis != 0
                            ? ((int) ((System.currentTimeMillis() - searchStartMillis) / 1000)) + 1
                            : 0;
                    searchStartMillis = 0L;
                } else {
                    i2 = 0;
                }
                reportEvent(new StringBuilder().append(((int) ((System.currentTimeMillis() - pageStartMillis) / 1000)) + 1).toString(),
                        new StringBuilder().append(i2).toString(), keyEmpty);
            }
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

    public static void reportSearchExit() {
        if (searchStartMillis != 0) {
            int currentTimeMillis = (int) ((System.currentTimeMillis() - searchStartMillis) / 1000);
            reportEvent(keyEmpty, new StringBuilder().append(currentTimeMillis + 1).toString(), keyEmpty);
        }
        searchStartMillis = 0;
    }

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

    public static void reportSearchTap(String str, SearchController.SearchSource source, ConfigItem configItem, String str2) {
        boolean z;
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        z = hashSet.isEmpty();
        if (!z) {
            String str3;
            hashSet.add(StringDecoder.decode(""));
            String decode = StringDecoder.decode("");
            String str4 = keyEmpty;
            String str5 = "";
            switch (source) {
                case TRENDING:
                    str3 = keyTrending;
                    str4 = StringDecoder.decode("");
                    str5 = str3;
                    break;
                case HISTORY:
                    str3 = keyHistory;
                    str4 = StringDecoder.decode("");
                    str5 = str3;
                    break;
                case MORE:
                    str4 = StringDecoder.decode("");
                    break;
                case HOT:
                    str3 = keyHot;
                    str4 = StringDecoder.decode("");
                    str5 = str3;
                    break;
                case SUGGEST:
                    str3 = keySuggest;
                    str4 = StringDecoder.decode("");
                    str5 = str3;
                    break;
                case CLEAR:
                    str3 = keyClear;
                    str4 = StringDecoder.decode("");
                    str5 = str3;
                    break;
                case DEFAULT:
                    str4 = StringDecoder.decode("");
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(str5)) {
                EventReporter4.getInstance().logEvent(false, decode,
                        StringDecoder.decode(""),
                        str5,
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
                    StringDecoder.decode(""), str4,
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

    public static void endSearchSession(boolean z) {
        if (z) {
            markSearchStart();
            markRequestStart();
        }
        markPageStart();
    }

    public static void reportItemClick(ItemType itemType, boolean z, String str) {
        if (BaseApplication.getAppContext() != null) {
            if (TextUtils.isEmpty(str) && itemType != null) {
                str = ItemType.nameOf(itemType);
            }
            String str2 = z ? keyTrending : keyHistory;
            if (TextUtils.isEmpty(str)) {
                str = keyTitle;
            }
            if (AppLauncher4.debugEnabled) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        str,
                        StringDecoder.decode(""), str2);
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String resolveItemTag(ItemType itemType) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        String str = keyEmpty;
        String networkType = NetworkUtils2.getNetworkType();
        if (StringDecoder.decode("").equals(networkType) || StringDecoder.decode("").equals(networkType)) {
            if (itemType != null) {
                switch (itemType) {
                    case RETRY:
                    case RELOAD:
                        str = keyRetry;
                        break;
                    case HOT:
                        str = keyHot;
                        break;
                    default:
                        str = keyHistory;
                        break;
                }
            } else {
                str = keyHistory;
            }
        } else if (!StringDecoder.decode("").equals(networkType) && !StringDecoder.decode("").equals(networkType)) {
            if (StringDecoder.decode("").equals(networkType)) {
                str = keyNoNetwork;
            } else if (StringDecoder.decode("").equals(networkType) && itemType != null) {
                switch (itemType) {
                    case RETRY:
                    case RELOAD:
                        str = keyRetry;
                        break;
                    case HOT:
                        str = keyHot;
                        break;
                    case LOADING:
                    case PENDING:
                    case QUEUED:
                    case FETCHING:
                    case SYNCING:
                    case WAITING:
                    case STARTING:
                        str = keyLoading;
                        break;
                    default:
                        break;
                }
            }
        } else if (itemType == null || itemType != ItemType.HOT) {
            str = keyHeader;
        } else {
            str = keyHot;
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return str;
    }

    public static void markRequestStart() {
        requestStartMillis = System.currentTimeMillis();
    }

    public static void logRequestEnd(String str, String str2) {
        requestStartMillis = 0;
    }

    public static void logEvent(String str) {
        logRequestEnd(str, keyEmpty);
    }

    public static void reportTrendingWord(String str, TrendingSearchData trendingSearchData, boolean z) {
        boolean z2;
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        z2 = hashSet.isEmpty();
        if (!z2) {
            hashSet.add(StringDecoder.decode(""));
            if (!(trendingSearchData == null || TextUtils.isEmpty(trendingSearchData.getKeyword()))) {
                ResultCache.AdItem adItem = trendingSearchData.toSearchItem();
                adItem.source = str;
                if (z) {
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

    public static void reportTrendingList(String str, List<TrendingSearchData> list) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (list != null) {
            int i = 0;
            List arrayList = new ArrayList();
            for (TrendingSearchData trendingSearchData : list) {
                ResultCache.AdItem adItem = trendingSearchData.toSearchItem();
                adItem.source = str;
                int i2 = i + 1;
                adItem.position = i;
                arrayList.add(adItem);
                i = i2;
            }
            if (!arrayList.isEmpty()) {
                ResultCache.recordAll(arrayList);
            }
        }
    }

    public static void reportTrendingWordAt(String str, int i, TrendingSearchData trendingSearchData) {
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
        if (!(trendingSearchData == null || TextUtils.isEmpty(trendingSearchData.getKeyword()))) {
            ResultCache.AdItem adItem = trendingSearchData.toSearchItem();
            adItem.source = str;
            adItem.position = i;
            ResultCache.recordAt(adItem);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void reportPosition(int i) {
        ResultCache.recordPosition(i);
    }

    public static void reportSimpleEvent(String str) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""),
                str);
    }

    public static void reportTaggedEvent(String str, String str2, String str3) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""),
                str,
                StringDecoder.decode(""), str2,
                StringDecoder.decode(""), str3);
    }
}
