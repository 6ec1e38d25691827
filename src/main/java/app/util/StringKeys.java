/*
 * Holds 34 named string constants and one string array, each produced by a StringLookup.decode
 * call instead of a literal. Because the values come from method calls, none is a compile-time
 * constant: each is computed once, when the interface is first initialized, and code that reads a
 * name gets the stored result rather than a value copied in at compile time. Classes that
 * implement the interface can use the names without qualification.
 */
package app.util;

/**
 * Declares no methods, so its only members are these fields, read as StringKeys.name or by name
 * inside implementing classes.
 */
public interface StringKeys {

    /**
     * Fields are set in declaration order during interface initialization; if a decode call
     * throws, that initialization fails and any later access to StringKeys fails too.
     */
    public static final String stringKey01 = StringLookup.decode("");
    public static final String stringKey02 = StringLookup.decode("");
    public static final String stringKey03 = StringLookup.decode("");
    public static final String stringKey04 = StringLookup.decode("");
    public static final String stringKey05 = StringLookup.decode("");
    public static final String stringKey06 = StringLookup.decode("");
    public static final String stringKey07 = StringLookup.decode("");
    public static final String stringKey08 = StringLookup.decode("");
    public static final String stringKey09 = StringLookup.decode("");
    public static final String stringKey10 = StringLookup.decode("");
    public static final String stringKey11 = StringLookup.decode("");
    public static final String stringKey12 = StringLookup.decode("");
    public static final String stringKey13 = StringLookup.decode("");
    public static final String stringKey14 = StringLookup.decode("");
    public static final String stringKey15 = StringLookup.decode("");
    public static final String stringKey16 = StringLookup.decode("");
    public static final String stringKey17 = StringLookup.decode("");
    public static final String stringKey18 = StringLookup.decode("");
    public static final String stringKey19 = StringLookup.decode("");
    public static final String stringKey20 = StringLookup.decode("");
    public static final String stringKey21 = StringLookup.decode("");
    public static final String stringKey22 = StringLookup.decode("");
    public static final String stringKey23 = StringLookup.decode("");
    public static final String stringKey24 = StringLookup.decode("");
    public static final String stringKey25 = StringLookup.decode("");
    public static final String stringKey26 = StringLookup.decode("");
    public static final String stringKey27 = StringLookup.decode("");
    public static final String stringKey28 = StringLookup.decode("");
    public static final String stringKey29 = StringLookup.decode("");
    public static final String stringKey30 = StringLookup.decode("");
    public static final String stringKey31 = StringLookup.decode("");
    public static final String stringKey32 = StringLookup.decode("");
    public static final String stringKey33 = StringLookup.decode("");
    public static final String stringKey34 = StringLookup.decode("");

    /**
     * The array entries come from their own decode calls, separate from the named constants;
     * nothing here ties an index to any stringKey name. The final reference cannot be reassigned,
     * but Java does not stop its elements from being changed.
     */
    public static final String[] keys = new String[]{StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode("")
    };
}
