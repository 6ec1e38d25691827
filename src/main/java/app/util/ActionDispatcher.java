package app.util;

import com.sys.gl.view.GLView;

public interface ActionDispatcher {
    void dispatch(String action, ConfigLoadCallback callback);

    static ItemDispatcher getDispatcher() {
        return ItemDispatcher.INSTANCE;
    }

    /** Passes a home screen item's change on to its view: the one given, else the one the item keeps. */
    final class ItemDispatcher {
        static final ItemDispatcher INSTANCE = new ItemDispatcher();

        public void dispatch(GLView view, ShortcutInfo info) {
            if (view != null) {
                view.invalidate();
            } else if (info instanceof BaseShortcutInfo) {
                ((BaseShortcutInfo) info).refreshView();
            }
        }
    }
}
