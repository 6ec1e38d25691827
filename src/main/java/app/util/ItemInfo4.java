package app.util;

public class ItemInfo4 {
    public int kind;
    public String title;
    public String body;

    public ItemInfo4(int kind, String title, String body) {
        this.kind = kind;
        this.title = title;
        this.body = body;
    }
}
