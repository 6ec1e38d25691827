/*
 * Holds a class-to-class map that toString prints after a fixed prefix, and declares a type-level
 * marker annotation kept in class files but not readable by runtime reflection.
 */
package app.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

public final class ApiUtils {

    private Map<Class, Class> classMap;

    @Override
    public String toString() {
        return "ApiUtils: " + classMap;
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface ApiMarker {

    }
}
