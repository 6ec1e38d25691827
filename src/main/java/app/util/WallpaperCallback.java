/*
 * Contract for objects that expose CallbackData and take a name and an index.
 */
package app.util;

public interface WallpaperCallback {
    CallbackData getData();

    void setName(String name);

    void setIndex(int index);
}
