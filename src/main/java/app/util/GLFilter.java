package app.util;

/** A program that filters a picture: told the picture's size (and rotation) before it draws. */
public abstract class GLFilter extends ShaderProgram {
    public void setSize(int width, int height, int rotation) {
    }
}
