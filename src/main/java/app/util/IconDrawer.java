package app.util;

/** Draws a boost icon's content in the GL scene: sized like the icon, told its progress, released with it. */
public interface IconDrawer {
    String LAYER = "Layer";

    void setSize(int width, int height);

    void update(float progress);

    void release();

    /** Draws texture iconId as a width x height icon centred on (centerX, centerY) (screen pixels). */
    static void drawIcon(int iconId, int width, int height, int centerX, int centerY) {
        RectDrawer.draw(iconId, 0xffffffff, centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }
}
