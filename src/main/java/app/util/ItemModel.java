/*
 * Plain mutable holder for a titled list of TextStateHolder items plus a size and current index;
 * fields are package-visible, so same-package code can read title and size directly.
 */
package app.util;

import java.util.List;

public class ItemModel {

    String title;
    List<TextStateHolder> items;
    int size;
    int index;

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TextStateHolder> getItems() {
        return items;
    }

    public void setItems(List<TextStateHolder> items) {
        this.items = items;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
