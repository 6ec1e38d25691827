package app.util;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

// One note of the notebook: a row of the notes table. The ids of the notes picked in the list's edit mode
// are kept here for the delete.
public class NoteItem implements Serializable {

    private static final CopyOnWriteArrayList<String> selectedIds = new CopyOnWriteArrayList<>();

    private final int id;
    private final String title;
    private final String content;
    private final String time;
    private final String modify;

    public NoteItem(int id, String title, String content, String time, String modify) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.time = time;
        this.modify = modify;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public static CopyOnWriteArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public static void clearSelected() {
        selectedIds.clear();
    }
}
