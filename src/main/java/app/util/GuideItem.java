/*
 * Data holder for a named, levelled entry; neither constructor sets index, so it stays 0.
 */
package app.util;

public class GuideItem {
    public int index;
    public String name;
    public int level;

    public GuideItem() {
    }

    public GuideItem(String name,int level) {
        this.name = name;
        this.level = level;
    }
}
