/*
 * A Kotlin property view that is also a Producer, with its getter exposed as Holder.
 */
package app.util;

import kotlin.reflect.KProperty;

public interface ValueSource2<V> extends KProperty<V>, Producer<V> {
    public static interface Holder<V> extends KProperty.Getter<V>, Producer<V> {
    }

    ValueSource2.Holder<V> getHolder();

    V getValue();
}
