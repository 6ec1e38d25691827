package app.util;

import android.view.KeyEvent;

import com.sys.gl.view.GLView;

/**
 * Simple adapter class for GLView's OnKeyListener that forwards key events to KeyHandler.
 */
public class KeyListenerAdapter implements GLView.OnKeyListener {
    @Override
    public boolean onKey(GLView view, int keyCode, KeyEvent event ) {
        return KeyHandler.handleKey(view, keyCode, event);
    }
}
