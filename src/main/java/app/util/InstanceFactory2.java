/*
 * Zero-argument Kotlin lambda that builds a new SubscriptionManager on each invoke;
 * SubscriptionManager's lazy holder uses its single INSTANCE to create the shared manager once.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class InstanceFactory2 extends Lambda implements Producer {
    public static final InstanceFactory2 INSTANCE = new InstanceFactory2();

    public final SubscriptionManager createInstance() {
        return new SubscriptionManager((DefaultConstructorMarker) null);
    }

    InstanceFactory2() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createInstance();
    }
}
