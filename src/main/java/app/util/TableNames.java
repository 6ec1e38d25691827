package app.util;

/**
 * The note database's schema names (NoteDbHelper): the note table's columns and the table of names; each
 * constant's name is the name it stands for.
 */
public final class TableNames {
    private TableNames() {
    }

    public enum NOTE {
        ID, TITLE, CONTENT, TIME
    }

    public enum TABLE {
        NAME
    }
}
