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

    /** The row kinds of the news list (ShapeType): each gives its view type; VALIDATOR knows them. */
    public static final RowKind NEWS = new RowKind(1);
    public static final RowKind TITLE = new RowKind(2);
    public static final RowKind AD = new RowKind(3);
    public static final Validator VALIDATOR = new Validator();

    public static final class RowKind {
        private final int id;

        RowKind(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public static final class Validator {
        public boolean isValid(int id) {
            return id == NEWS.getId() || id == TITLE.getId() || id == AD.getId();
        }
    }
}
