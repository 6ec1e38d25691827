/*
 * Lists ad networks, each with a label and a numeric id that getId returns; UNKNOWN has id 0.
 */
package app.util;

public enum AdNetwork {
    UNKNOWN("unknown", 0),
    ADMOB("admob", 1),
    MAX("max", 2);

    private final String label;
    private final int id;

    AdNetwork(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
