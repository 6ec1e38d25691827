package app.util;

import com.sys.gl.view.GLView;

/** Turns the text a GL text view shows into the text it draws (e.g. all in capitals). */
public interface TextTransformation {
    CharSequence transform(CharSequence source, GLView view);

    void setAllCaps(boolean allCaps);
}
