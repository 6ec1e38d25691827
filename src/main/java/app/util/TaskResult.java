package app.util;

/** Result of a queued job, handed to the listeners as an event. */
public class TaskResult extends Event {
}
