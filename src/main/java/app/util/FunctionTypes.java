/*
 * Maps function-type strings to integer ids through one shared mapper instance.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FunctionTypes {

    // Function type identifiers
    // 4 Theme
    // 5 Big Card

    public static final class FunctionTypeMapper {

        private FunctionTypeMapper() {
            // private constructor for singleton-like companion access
        }

        /**
         * Matching is exact and case-sensitive, so "FUNC_BOOST" or any unlisted string returns 1.
         * A null input is rejected before the switch.
         */
        public final int getTypeId(String functionType) {
            Preconditions3.requireNonNull(functionType, "functionType");
            // Several keys share an id: app_security, func_notify and func_wifi all give 6, and
            // theme and wallpaper both give 4.
            switch (functionType) {
                case "app_security": {
                    return 6;
                }
                case "func_boost": {
                    return 2;
                }
                case "func_clean": {
                    return 3;
                }
                case "func_theme":
                case "func_wallpaper": {
                    return 4;
                }
                case "func_big_card": {
                    return 5;
                }
                case "func_notify": {
                    return 6;
                }
                case "func_wifi": {
                    return 6;
                }
                default: {
                    return 1;
                }
            }
        }

        /**
         * The marker argument is ignored, and the shared field below passes null.
         */
        public FunctionTypeMapper(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Shared mapping helper instance
    public static final FunctionTypeMapper mapper = new FunctionTypeMapper(null);
}
