package app.util;

/** How urgently a value is to be sent (PriorityMapping keeps its int codes). */
public enum Priority2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
