package com.king.launcher.folder;

import android.content.Context;

import app.util.FolderData;

import com.king.launcher.Folder;
import com.king.launcher.folder.refresh.PullToRefreshScrollView;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.callbacks.HardwareDrawCallback;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLScrollView;

/**
 * One page of the folder pager: a folder in a scroll view that can be pulled down.
 */
public class FolderLayout extends GLFrameLayout {

    private final Folder folder;
    private final PullToRefreshScrollView scrollView;
    private HardwareDrawCallback hardwareCallback;

    public FolderLayout(Context context, Folder folder) {
        super(context);
        this.folder = folder;
        scrollView = new PullToRefreshScrollView(context, null);
        addView(scrollView, new GLViewGroup.LayoutParams(GLViewGroup.LayoutParams.MATCH_PARENT,
                GLViewGroup.LayoutParams.MATCH_PARENT));
        GLViewGroup parent = (GLViewGroup) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        ((GLScrollView) scrollView.getRefreshableView()).addView(folder);
    }

    public Folder getFolder() {
        return folder;
    }

    public FolderData getFolderInfo() {
        return folder.getInfo();
    }

    public PullToRefreshScrollView getScrollView() {
        return scrollView;
    }

    /** Scrolls the folder back to its top. */
    public void resetScroll() {
        ((GLScrollView) scrollView.getRefreshableView()).scrollTo(0, 0);
    }

    /** Takes the folder out of the page when the folder layer closes. */
    public void dismissContent() {
        resetScroll();
        folder.setSuppressUpdates(false);
    }

    /** The page is drawn by the pager's page effect from a hardware layer while pages move. */
    public void setHardwareCallback(HardwareDrawCallback callback) {
        this.hardwareCallback = callback;
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void clearEffect() {
        this.hardwareCallback = null;
        setLayerType(LAYER_TYPE_NONE, null);
    }

    /** Keeps the page's layer for the pager to draw it (effects off). */
    public void applyEffect() {
        this.hardwareCallback = null;
    }
}
