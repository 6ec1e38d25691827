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

        /** A package the home screen follows came: the running home screen loads its items again. */
        public void reloadApps() {
            com.king.launcher.Launcher launcher = com.king.launcher.Launcher.getInstance();
            if (launcher != null) {
                launcher.reload();
            }
        }

        /** A package the home screen follows went: the reload leaves out its items. */
        public void removeApps() {
            reloadApps();
        }
    }
}
