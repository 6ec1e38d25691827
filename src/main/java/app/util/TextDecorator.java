package app.util;

import com.sys.gl.view.GLView;

/** Gives the text a GL text view draws in place of its own text (e.g. with some characters replaced). */
public interface TextDecorator {
    CharSequence decorate(CharSequence text, GLView view);
}
