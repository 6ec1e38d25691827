package app.util;

/** Keys of the theme store. */
public class ThemeConstants {
    /** The theme lists whose rows play their previews when the list rests (the first is the main list). */
    public static final String[] names = {StringLookup.decode("")};
}
