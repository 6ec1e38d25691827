package app.util;

import java.util.List;

/**
 * A card of the chat assistant's home as the chat store keeps it: its type, title, the ids it shows, its
 * topics and its place in the list.
 */
public class LayoutItem {

    /** A topic of a card: the text shown, and the name and value that a click hands on. */
    public static class ItemExtra {
        public String text;
        public String name;
        public String value;
    }

    private int type;
    private String title;
    private List<String> ids;
    private List<ItemExtra> extras;
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<ItemExtra> getExtras() {
        return extras;
    }

    public void setExtras(List<ItemExtra> extras) {
        this.extras = extras;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
