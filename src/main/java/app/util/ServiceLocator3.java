package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one settings provider per interface; each provider reads its values from the cloud config,
 * from the production section or the test section by the locator's state.
 */
public final class ServiceLocator3 {

    /** Which config section the providers read; nothing in the program selects the test section. */
    public enum State2 {
        PRODUCTION
    }

    private static final ServiceLocator3 instance = new ServiceLocator3();

    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator3() {
        services.put(PromoItemStatus.class, new StatusChecker(this));
        services.put(DirectionProvider.class, new DurationPolicy(this));
        services.put(Converter2.class, new CloudScanConfig(this));
        services.put(ExtendedLoader.class, new UpdateConfig(this));
        services.put(LayoutIdProvider.class, new DelayPolicy(this));
        services.put(CodeMapper.class, new IntValueProvider(this));
        services.put(Toggleable.class, new TransitionChecker(this));
        services.put(ShortcutTypeProvider.class, new CountingStore(this));
        services.put(NameProvider.class, new DisplayNameProvider(this));
        services.put(Countable2.class, new TimeoutPolicy(this));
        services.put(CapConfig.class, new FallbackValues(this));
        services.put(AdConfig4.class, new NewsAdConfig(this));
        services.put(ConfigSource4.class, new NetworkConfig(this));
    }

    public static ServiceLocator3 getInstance() {
        return instance;
    }

    public State2 getState() {
        return State2.PRODUCTION;
    }

    /** The provider registered for the type, or null when none is. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }
}
