/*
 * Annotation for methods, kept at runtime and carrying one optional text value, so that
 * descriptions can be read back through reflection.
 */
package app.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * It describes the method.
 *
 */
@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface MethodDescription {
    String value() default "";
}
