package app.util;

/**
 * The insert-page types of the insert config (type ids of the 4000 range; 4006 and 4007 the callers name
 * by number): the two card types and the four listener types, which the reporters map to their own codes.
 */
public final class ClassUtils {

    public enum ViewTypes {
        BANNER(4000), NATIVE(4001);

        private final int id;

        ViewTypes(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum ViewTypeListener {
        ON_LOAD(4002), ON_CLICK(4003), ON_CLOSE(4004), ON_FAIL(4005);

        private final int id;

        ViewTypeListener(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /** Whether the code is one of the insert types. */
    public static boolean isValidType(int code) {
        for (ViewTypes type : ViewTypes.values()) {
            if (type.getId() == code) {
                return true;
            }
        }
        for (ViewTypeListener type : ViewTypeListener.values()) {
            if (type.getId() == code) {
                return true;
            }
        }
        return code == 4006 || code == 4007;
    }

    private ClassUtils() {
    }
}
