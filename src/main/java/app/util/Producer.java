/*
 * Lets Java code implement Kotlin's Function0 by supplying a single invoke() that returns R.
 */
package app.util;

import kotlin.jvm.functions.Function0;

public interface Producer<R> extends Function0<R> {
    R invoke();
}
