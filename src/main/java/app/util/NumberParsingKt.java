/*
 * Parses a string into a Double, giving null instead of throwing when the text is not a number.
 */
package app.util;

class NumberParsingKt extends NumberParsingBaseKt {

    public static final Double parseDoubleOrNull(String $this$parseDoubleOrNull) {
        Preconditions3.checkNotNullParameter($this$parseDoubleOrNull, "<this>");
        /**
         * 解析 Double 字符串
         *
         * @return 如果无法解析，则为 null
         */

        Double d = null;
        try {
            // Only text that StringUtils3 accepts as numeric is parsed; anything else leaves d
            // null, and null is returned.
            if (StringUtils3.INSTANCE.isNumeric($this$parseDoubleOrNull)) {
                d = Double.parseDouble($this$parseDoubleOrNull);
            }
            return d;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
