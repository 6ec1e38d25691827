/*
 * Listener told of visibility, level and state changes, with the state given as a NoteItem.
 */
package app.util;

public interface StateListener6 {
    void onVisibilityChanged(boolean show);

    void onLevelChanged(int level);

    void onStateChanged(NoteItem state);
}
