package app.util;

/**
 * Names the launcher gives its built-in groups and items: the default order key of the favorites table, the
 * folder signs (home, default, tracked) and the labels of the built-in custom items. The texts are hidden.
 */
public class ComponentOrder {
    public static final String defaultOrder = StringDecoder.decode("");
    public static final String DEFAULT_ORDER = StringDecoder.decode("");
    public static final String chatLabel = StringDecoder.decode("");
    public static final String moreAppsLabel = StringDecoder.decode("");
    public static final String ORDER_FIRST = StringDecoder.decode("");
    public static final String ORDER_SECOND = StringDecoder.decode("");
    public static final String ORDER_THIRD = StringDecoder.decode("");
    public static final String HOME_SIGN = StringDecoder.decode("");
    public static final String DEFAULT_SIGN = StringDecoder.decode("");
    public static final String TRACKED_SIGN = StringDecoder.decode("");
}
