package app.util;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;

public class AnimatorUtils2 {

    /** Runs the action once the view has been laid out with a size. */
    public static void postWhenLaidOut(final GLView view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GLViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    action.run();
                }
            }
        });
    }
}
