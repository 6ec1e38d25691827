package app.util;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.UserHandle;

import com.king.launcher.CellLayout;
import com.sys.gl.view.GLView;

import java.io.ByteArrayOutputStream;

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

    /** The smallest span a widget item can be resized to. */
    public int minSpanX = 1;

    public int minSpanY = 1;

    public CharSequence title;

    public Intent intent;

    public int rank;

    public int itemFlags;

    public UserHandle userHandle;

    public String extra;

    public int sortIndex;

    public long modifiedTime;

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
        rank = info.rank;
        itemFlags = info.itemFlags;
        userHandle = info.userHandle;
    }

    /**
     * Puts the item's place in the provider's table row.
     */
    public void writeToContentValues(ContentValues values) {
        values.put(StringDecoder.decode(""), itemType);
        values.put(StringDecoder.decode(""), container);
        values.put(StringDecoder.decode(""), screenId);
        values.put(StringDecoder.decode(""), cellX);
        values.put(StringDecoder.decode(""), cellY);
        values.put(StringDecoder.decode(""), spanX);
        values.put(StringDecoder.decode(""), spanY);
        values.put(StringDecoder.decode(""), rank);
    }

    /**
     * Puts the icon, as PNG bytes, in the provider's table row.
     */
    protected static void writeIcon(ContentValues values, Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(4 * bitmap.getWidth() * bitmap.getHeight());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put(StringDecoder.decode(""), out.toByteArray());
        }
    }

    public long getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    /** The item lets go of the views it holds (it left the home screen). */
    public void unbind() {
    }

    /**
     * An item taken up by a drag or an edit selection: its view, the page it sat on and where it came from.
     */
    public static class ItemHolder {
        public ItemInfo item;
        public GLView view;
        public CellLayout cellLayout;
        public DragBitmapView animator;
        public CellLayout.LayoutParams layoutParams;
        public long container = -1;
        public long screenId = -1;
        public long folderContainer = -1;

        public ItemHolder(ItemInfo item, GLView view, CellLayout cellLayout, DragBitmapView animator) {
            this.item = item;
            this.view = view;
            this.cellLayout = cellLayout;
            this.animator = animator;
        }

        public DragBitmapView getAnimator() {
            return animator;
        }
    }
}
