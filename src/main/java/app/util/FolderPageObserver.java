package app.util;

/**
 * Watches the folder pager: a folder opened, the shown folder page changed.
 */
public final class FolderPageObserver {

    public interface Callback {
        void onFolderOpened();

        void onFolderPageChanged(int workspaceIndex, String folderKind);
    }

    private FolderPageObserver() {
    }
}
