package app.util;

import android.content.Intent;

/**
 * An item of the home screen: where it sits (container, screen, cell, span) and what it shows.
 */
public class ItemInfo {

    public long id = -1;

    public int itemType;

    public long container = -1;

    public long screenId = -1;

    public int cellX = -1;

    public int cellY = -1;

    public int spanX = 1;

    public int spanY = 1;

    public CharSequence title;

    public Intent intent;

    public ItemInfo() {
    }

    public ItemInfo(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        title = info.title;
        intent = info.intent;
    }

    public long getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }
}
