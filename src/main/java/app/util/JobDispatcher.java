package app.util;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the {@link PayloadHandler} interface that hands payloads to the scheduler.
 */
@Singleton
public class JobDispatcher implements PayloadHandler {

    private static volatile DispatcherComponent instance;
    private final TimeSource primaryStore;
    private final TimeSource secondaryStore;
    private final TaskScheduler transport;
    private final UploadComponent component;


    @Inject
    JobDispatcher(TimeSource primaryStore, TimeSource secondaryStore,
                  TaskScheduler transport, UploadComponent component, StartupInitializer initializer) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.transport = transport;
        this.component = component;
        initializer.start();
    }

    /**
     * Builds the singleton component once, using double-checked locking.
     * <p>
     * Must be called before {@link JobDispatcher#getInstance()}.
     *
     * @param context context passed to the component builder.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (JobDispatcher.class) {
                if (instance == null) {
                    instance =
                            ComponentFactory.builder()
                                    .setContext(context)
                                    .build();
                }
            }
        }
    }

    /**
     * Get the singleton instance of {@link JobDispatcher}.
     *
     * @return JobDispatcher instance.
     * @throws IllegalStateException if {@link JobDispatcher#init(Context)} was not called.
     */
    public static JobDispatcher getInstance() {
        DispatcherComponent current = instance;
        if (current == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return current.getDispatcher();
    }

    /**
     * Creates a new {@link SenderFactory} for the protocols, name and extras of the given destination.
     *
     * @param supportedAuthorizationRequestTypeProtocol the destination to send to.
     */
    public SenderFactory createSender(Destination supportedAuthorizationRequestTypeProtocol) {
        return new DefaultSenderFactory(
                getProtocols(supportedAuthorizationRequestTypeProtocol),
                DispatchContext.builder()
                        .withBackendName(supportedAuthorizationRequestTypeProtocol.getName())
                        .withPayload(supportedAuthorizationRequestTypeProtocol.getExtras())
                        .build(),
                this);
    }

    private static Set<Protocol> getProtocols(Destination crypto) {
        if (crypto instanceof MultiProtocolDestination) {
            return Collections.unmodifiableSet(((MultiProtocolDestination) crypto).getSupportedProtocols());
        } else {
            return Collections.singleton(Protocol.of("proto"));
        }
    }

    public UploadComponent getComponent() {
        return component;
    }

    @Override
    public void onResult(SendPayload payload,
                         ScheduleCallback callback) {
        transport.schedule(payload.getContext().withPriority(payload.getEvent().getPriority()), buildRequest(payload), callback);
    }

    private DispatchEvent buildRequest(SendPayload payload) {
        return DispatchEvent.builder()
                .setEventTime(primaryStore.getTime())
                .setUptime(secondaryStore.getTime())
                .setName(payload.getName())
                .setData(new EncodedData(payload.getProtocol(), payload.getBytes()))
                .setCode(payload.getEvent().getCode())
                .build();
    }
}
