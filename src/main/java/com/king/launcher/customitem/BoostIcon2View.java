/*
 * An icon view that draws through a DisplayList instead of painting directly. The constructor
 * creates an IconDrawer via the overridable createDrawer and attaches it to the list, and onDraw
 * hands that list to the GL recording canvas. Size changes are forwarded to the drawer, and
 * layoutIcon posts a task that pushes the current progress into it. recycle releases the drawer
 * before the base class cleans up. A listener can be registered and is fired on demand through
 * notifyListener.
 */
package com.king.launcher.customitem;

import app.util.ActivityHolder;
import app.util.BoostIconNode;
import app.util.CleanIconView;
import app.util.DisplayList;
import app.util.IconDrawer;
import app.util.OverlayHolder;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class BoostIcon2View extends CleanIconView {
    /**
     * The field initializer runs before the constructor body, so the list already exists when
     * setDrawer is called.
     */
    private DisplayList displayList = new DisplayList();
    private IconDrawer iconDrawer;

    protected IconDrawer createDrawer() {
        return new BoostIconNode(this);
    }

    public BoostIcon2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createDrawer is overridable and called from the constructor, so a subclass override runs
        // before that subclass's own field initializers have run.
        iconDrawer = createDrawer();
        displayList.setDrawer(iconDrawer);
        displayList.setMode(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // On any canvas other than a GLES20RecordingCanvas, nothing is drawn.
        if (canvas instanceof GLES20RecordingCanvas) {
            ((GLES20RecordingCanvas) canvas).drawCommander(displayList);
        }
    }

    @Override
    public void setIconSize(int width, int height) {
        super.setIconSize(width, height);
        // Keeps the drawer the same size as the icon so its output lines up with the layout.
        iconDrawer.setSize(width, height);
    }

    @Override
    public void layoutIcon(int width, int height) {
        // Without an application context, neither the base layout nor the drawer update takes
        // place.
        if (BaseApplication.getAppContext() != null) {
            super.layoutIcon(width, height);
            // Hands the current icon state to the drawer off the calling thread
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // getProgress is read when the task runs, not when it is posted, so the drawer
                    // receives the value current at run time.
                    if (iconDrawer != null) iconDrawer.update(getProgress());
                }
            };
            OverlayHolder.getInstance().prepare();
            ActivityHolder.getInstance().post(task);
        }

        HashSet<String> pkgSet = new HashSet<>();
        pkgSet.add(StringLookup.decode(""));
        pkgSet.add(StringLookup.decode(""));
        pkgSet.add(StringLookup.decode(""));
        if (pkgSet.isEmpty()) {
            return;
        }
        pkgSet.add(StringLookup.decode(""));
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        // When no listener is set, notifying is a no-op.
        if (listener != null) {
            listener.onAction();
        }
    }

    public interface Listener {
        void onAction();
    }

    @Override
    public void recycle() {
        if (iconDrawer != null) {
            // Release icon resources
            iconDrawer.release();
        }
        super.recycle();
    }
}
