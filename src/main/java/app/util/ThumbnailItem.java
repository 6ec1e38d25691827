/*
 * Holds one thumbnail entry: its position, the total count, a title, a description and a theme
 * key, all fixed at construction. The bitmap is the only field that can change after construction.
 */
package app.util;

import android.graphics.Bitmap;

/**
 * 缩略图条目信息
 */
public class ThumbnailItem {

    private final int index; // 缩略图的位置

    private final int count; // 缩略图的数量

    private final String title; // 缩略图条目的标题

    private final String description; // 缩略图的描述

    private final String key;  // theme key

    /**
     * Null until setBitmap is called, so getBitmap can return null.
     */
    private Bitmap bitmap; // 缩略图图片

    public ThumbnailItem(int index, int count, String title,
            String description, String theme_key) {
        super();
        this.index = index;
        this.count = count;
        this.title = title;
        this.description = description;
        this.key = theme_key;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
