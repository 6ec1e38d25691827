/*
 * Holds five public static int mode values, 1 through 5, plus setMode, which takes a mode and a
 * widget id.
 */
package app.util;

public class ModeConstants {
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;
    public static int MODE_FIVE = 5;

    public static void setMode(int mode, long widgetId) {
    }
}
