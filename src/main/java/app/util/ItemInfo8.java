/*
 * Holds an item's title, summary and link. Only the title and link have getters, and the empty
 * constructor leaves all three null.
 */
package app.util;

public class ItemInfo8 {

    private String title;
    private String summary;
    private String link;

    public ItemInfo8() {
        super();
    }

    public ItemInfo8(String title, String summary, String link) {
        super();
        this.title = title;
        this.summary = summary;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
