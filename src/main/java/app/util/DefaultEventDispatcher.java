/*
 * Runs event scheduling off the caller's thread through the injected executor. There, the event's
 * backend name is looked up in the registry, the backend prepares the event, and the runner is
 * given a task that records it with the writer and notifies the item callback. The listener
 * receives null on success, or the exception that stopped scheduling.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

public class DefaultEventDispatcher implements EventDispatcher2 {
  private final ItemCallback store;
  private final SettingsStore registry;
  private final ItemStore writer;
  private final TaskRunner3 runner;
  private final Executor executor;
  private static final Logger LOGGER = Logger.getLogger(JobDispatcher.class.getName());

  @Inject
  public DefaultEventDispatcher(
      Executor executor,
      SettingsStore registry,
      ItemCallback store,
      ItemStore writer,
      TaskRunner3 runner) {
    this.executor = executor;
    this.registry = registry;
    this.store = store;
    this.writer = writer;
    this.runner = runner;
  }

  @Override
  public void schedule(
      TransportContext context, final KeyValueConfig event, ScheduleListener listener) {
    // schedule returns before the backend lookup happens, so the listener is invoked from whatever
    // thread the executor uses.
    executor.execute(() -> dispatch(context, listener, event));
  }

  private void dispatch(
      TransportContext context, ScheduleListener listener, final KeyValueConfig event) {
    try {
      // An unregistered backend name stops here: nothing is prepared or persisted, and the
      // listener gets an IllegalArgumentException naming the backend.
      TransportBackend backend = registry.get(context.getBackendName());
      if (backend == null) {
        String errorMessage =
            String.format("Transport backend '%s' is not registered", context.getBackendName());
        LOGGER.warning(errorMessage);
        listener.onSchedule(new IllegalArgumentException(errorMessage));
        return;
      }
      KeyValueConfig modifiedEvent = backend.prepare(event);
      // The event prepared by the backend is persisted, not the one passed to schedule.
      runner.runTask(() -> persist(context, modifiedEvent));
      listener.onSchedule(null);
    } catch (Exception ex) {
      LOGGER.warning("Error scheduling event " + ex.getMessage());
      listener.onSchedule(ex);
    }
  }

  /**
   * Returns null only to fit the runner's task shape; the count of 1 matches the single event just
   * recorded.
   */
  private Object persist(TransportContext transportContext, KeyValueConfig event) {
    writer.record(transportContext, event);
    store.onItemChanged(transportContext, 1);
    return null;
  }
}
