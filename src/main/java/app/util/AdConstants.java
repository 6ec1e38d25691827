package app.util;

public class AdConstants {
    public static final String VALUE_1 = StringDecoder.decode("");
    public static final String VALUE_2 = StringDecoder.decode("");
    public static final String VALUE_3 = StringDecoder.decode("");
    public static final String VALUE_4 = StringDecoder.decode("");
    public static final String VALUE_5 = StringDecoder.decode("");
    public static final String VALUE_6 = StringDecoder.decode("");
    public static final String VALUE_7 = StringDecoder.decode("");
    public static final String VALUE_8 = StringDecoder.decode("");
    public static final String VALUE_9 = StringDecoder.decode("");
    public static final String VALUE_10 = StringDecoder.decode("");

    public static int schemaVersion = 1;
}
