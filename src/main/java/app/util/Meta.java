/*
 * Defines a type annotation kept at runtime, with version defaulting to 1, empty-string name,
 * description and group, and an empty ids array.
 */
package app.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE } )
public @interface Meta {
    int version() default 1;
    String name() default "";
    String description() default  "";
    String group() default "";
    int[] ids() default {};
}
