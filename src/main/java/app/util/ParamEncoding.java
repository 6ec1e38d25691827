/*
 * Runtime-retained marker for method parameters that names an encoding for reflective code to
 * read, with "binary" as the default.
 */
package app.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * annotation for Param Encoding
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
@Documented
public @interface ParamEncoding {
    String value() default "binary";
}
