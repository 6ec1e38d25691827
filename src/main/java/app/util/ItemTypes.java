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

    /** The row kinds of the news list's ad adapter (ShapeType): each gives its view type. */
    public static final RowKind MODE_IF_TRUE = new RowKind(1);
    public static final RowKind MODE_IF_FALSE = new RowKind(2);
    public static final RowKind NAMED = new RowKind(3);

    public static final class RowKind {
        private final int type;

        RowKind(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
