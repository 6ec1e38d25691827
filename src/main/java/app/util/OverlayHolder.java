package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.sys.gl.view.GLRootView;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;

/** Holds the one GL surface of the program: the android view that shows the GL tree, and its root. */
public class OverlayHolder {

    private static OverlayHolder instance;

    private final GLRootView view;
    private final GLFrameLayout root;

    private OverlayHolder(Context context, boolean transparent) {
        view = new GLRootView(context);
        if (!transparent) {
            view.setBackgroundColor(Color.BLACK);
        }
        root = new GLFrameLayout(context);
        view.setContentView(root);
    }

    public static OverlayHolder create(Context context, boolean transparent) {
        instance = new OverlayHolder(context, transparent);
        return instance;
    }

    public static OverlayHolder getInstance() {
        return instance;
    }

    public View getView() {
        return view;
    }

    /** Makes the surface draw its next frame. */
    public void show() {
        view.setVisibility(View.VISIBLE);
        view.invalidate();
    }

    /** Lays the tree out before its first frame. */
    public void prepare() {
        view.requestLayout();
    }

    public void detachView(GLView child) {
        if (child != null && child.getParent() == root) {
            root.removeView(child);
        }
    }

    public void onStart(Activity activity) {
        show();
    }

    public void onStop(Activity activity) {
        view.setVisibility(View.INVISIBLE);
    }

    public void onKeyDown(int keyCode) {
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    public Context getContext() {
        return view.getContext();
    }
}
