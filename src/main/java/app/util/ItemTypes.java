package app.util;

/**
 * The kinds of the rows of the launcher database's item table.
 */
public class ItemTypes {

    public static class Entry {

        public enum Kind {
            FIRST,
            SECOND
        }
    }
}
