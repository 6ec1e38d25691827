package app.util;

/** Draws a boost icon's content in the GL scene: sized like the icon, told its progress, released with it. */
public interface IconDrawer {
    void setSize(int width, int height);

    void update(float progress);

    void release();
}
