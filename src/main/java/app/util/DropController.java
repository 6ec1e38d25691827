package app.util;

/**
 * What drops on the home screen know of the folder layer: whether its scene is open and whether its pager
 * stands on the last folder page.
 */
public class DropController {
    private boolean folderSceneOpen;
    private boolean lastPageActive;

    public void onFolderSceneOpened() {
        folderSceneOpen = true;
    }

    public void setLastPageActive(boolean active) {
        lastPageActive = active;
    }
}
