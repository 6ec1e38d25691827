package app.util;

/** An insert time slot known by a key (its type and hours), under which its shown and failed records are kept. */
public interface KeyedTimeSlot {
    String getKey();
}
