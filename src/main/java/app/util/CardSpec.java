/*
 * A Region2 built from item id, type and position, plus span sizes and a title.
 */
package app.util;

public class CardSpec extends Region2 {

    public CardSpec(int itemId, int type, int position) {
        super(itemId, type, position);
    }

    public int heightSpan = 0;

    public int widthSpan = 0;

    public String title;

    public int position = 0;
}
