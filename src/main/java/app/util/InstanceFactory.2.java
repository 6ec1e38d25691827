package app.util;

final class InstanceFactory extends FunctionBase implements Producer {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public final SubscriptionManager createInstance() {
        return new SubscriptionManager((ConstructorMarker) null);
    }

    InstanceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createInstance();
    }
}
