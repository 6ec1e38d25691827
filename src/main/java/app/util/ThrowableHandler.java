/*
 * Declares onError for Entry2 subclasses that can also be passed where a Kotlin Function1 is
 * expected.
 */
package app.util;

import kotlin.jvm.functions.Function1;

public abstract class ThrowableHandler extends Entry2 implements Function1 {
    public abstract void onError(Throwable throwable);
}
