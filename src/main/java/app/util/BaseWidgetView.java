package app.util;

import android.content.Context;

import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLObject3dView;

/**
 * A home-screen widget view holding a 3D model view: passes the screen's page and lifecycle events on to the
 * model and tells registered data changes (CallbackRegistry2) through onUpdate/onConfigChanged.
 */
public abstract class BaseWidgetView extends GLFrameLayout implements DataCallback {

    protected Context context;
    protected GLObject3dView modelView;

    public BaseWidgetView(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract boolean isWorkspaceReady();

    public void setModelView(GLObject3dView model) {
        this.modelView = model;
        addView(model);
    }

    public void onPageBeginMove() {
        if (modelView != null) {
            modelView.onPageBeginMoving();
        }
    }

    public void onPageEndMove() {
        if (modelView != null) {
            modelView.onPageEndMoving();
        }
    }

    public void onPageChanged() {
        if (modelView != null) {
            modelView.onPageChange();
        }
    }

    public void onRemoveView() {
        if (modelView != null) {
            modelView.onRemove();
        }
    }

    public void onResumeView() {
        if (modelView != null) {
            modelView.onResume();
        }
    }

    public void onPauseView() {
        if (modelView != null) {
            modelView.onPause();
        }
    }

    public void onStartView() {
        if (modelView != null) {
            modelView.onStart();
        }
    }

    public void onStopView() {
        if (modelView != null) {
            modelView.onStop();
        }
    }

    public void onDestroyView() {
        if (modelView != null) {
            modelView.onDestroy();
        }
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onConfigChanged() {
    }
}
