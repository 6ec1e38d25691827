package app.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The folder categories (signs) that apps are sorted into, the order their folders stand in, and the other keys the
 * launcher's default layout and push data use.
 */
public final class ComponentOrder {

    public static final String HOME_SIGN = StringDecoder.decode("");
    public static final String DEFAULT_SIGN = StringDecoder.decode("");
    public static final String TRACKED_SIGN = StringDecoder.decode("");
    public static final String ORDER_FIRST = StringDecoder.decode("");
    public static final String ORDER_SECOND = StringDecoder.decode("");
    public static final String ORDER_THIRD = StringDecoder.decode("");

    /** The category signs in the order their folders are sorted. */
    public static final List<String> order = Arrays.asList(HOME_SIGN, ORDER_FIRST, ORDER_SECOND, ORDER_THIRD,
            TRACKED_SIGN, DEFAULT_SIGN);

    /** Signs whose apps go to the default folder unless the app asks for its own. */
    private static final List<String> RESERVED_SIGNS = Arrays.asList(ORDER_FIRST, ORDER_SECOND);
    private static final List<String> OPTIONAL_SIGNS = Arrays.asList(ORDER_THIRD);
    private static final String[] NAMES = new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static final String defaultOrder = StringDecoder.decode("");
    public static final String DEFAULT_ORDER = StringDecoder.decode("");
    public static final String DEFAULT_TAG = StringDecoder.decode("");
    public static final String REPORT_TYPE = StringDecoder.decode("");
    public static final String chatLabel = StringDecoder.decode("");
    public static final String moreAppsLabel = StringDecoder.decode("");
    public static final String KEY_1 = StringDecoder.decode("");
    public static final String KEY_2 = StringDecoder.decode("");
    public static final String KEY_3 = StringDecoder.decode("");
    public static final String KEY_4 = StringDecoder.decode("");
    public static final String KEY_5 = StringDecoder.decode("");
    public static final String KEY_6 = StringDecoder.decode("");
    public static final String KEY_7 = StringDecoder.decode("");
    public static final String KEY_8 = StringDecoder.decode("");
    public static final String KEY_9 = StringDecoder.decode("");
    public static final String KEY_10 = StringDecoder.decode("");
    public static final String KEY_11 = StringDecoder.decode("");
    public static final String KEY_12 = StringDecoder.decode("");
    public static final String KEY_13 = StringDecoder.decode("");
    public static final String KEY_14 = StringDecoder.decode("");
    public static final String KEY_15 = StringDecoder.decode("");
    public static final String KEY_16 = StringDecoder.decode("");

    private ComponentOrder() {
    }

    /** The report name of a category, or null for a sign that is none of the known ones. */
    public static String getName(String sign) {
        int index = order.indexOf(sign);
        return index >= 0 ? NAMES[index] : null;
    }

    /** The title a new folder of the category gets. */
    public static String getTitle(Context context, String sign) {
        String name = getName(sign);
        return name != null ? name : sign;
    }

    public static boolean isReservedSign(String sign) {
        return RESERVED_SIGNS.contains(sign);
    }

    public static boolean isOptionalSign(String sign) {
        return OPTIONAL_SIGNS.contains(sign);
    }
}
