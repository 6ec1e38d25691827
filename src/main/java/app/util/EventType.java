package app.util;

/**
 * The kinds of full-screen show that FrequencyCapManager caps together: each has the name its show
 * times are stored under, and whether it is a priority kind (one that marks itself pending when it
 * starts, so that other kinds wait for it). TYPE_ONE and TYPE_TWO take the cap's short override gap.
 */
public enum EventType {
    STARTUP_STATE("startup_state", true),
    UNLOCK("unlock", true),
    FULLSCREEN_AD("fullscreen_ad", true),
    SHOW_INSERT("show_insert", false),
    UPDATE("update", false),
    TYPE_ONE("type_one", false),
    TYPE_TWO("type_two", false);

    private final String name;
    private final boolean priority;

    EventType(String name, boolean priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public boolean isPriority() {
        return priority;
    }
}
