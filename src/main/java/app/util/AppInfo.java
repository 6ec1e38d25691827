package app.util;

import android.graphics.Bitmap;
import android.view.View;

/** An item that a search lists and opens (LaunchItemHandler: a home screen shortcut): its picture, its name, and the opening. */
public interface AppInfo {
    Bitmap getBitmap();

    String getLabel();

    boolean launch(View view);
}
