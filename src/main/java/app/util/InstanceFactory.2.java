package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda implements Producer {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public final SubscriptionManager createInstance() {
        return new SubscriptionManager((DefaultConstructorMarker) null);
    }

    InstanceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createInstance();
    }
}
