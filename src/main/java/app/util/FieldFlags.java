/*
 * Marks fields with two runtime-readable flags, required and visible, which are both true unless
 * set, so code can read them by reflection.
 */
package app.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface FieldFlags {
    boolean required() default true;

    boolean visible() default true;
}
