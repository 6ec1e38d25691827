/*
 * Keyed implementation holding a name and an index, both fixed at construction.
 */
package app.util;

public class NamedKey implements Keyed {
    private final String name;
    private final int index;

    NamedKey(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
