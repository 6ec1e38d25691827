package app.util;

/** A node of a script-driven theme: drawn by its sprite in the theme engine's scene. */
public class ThemeNode {
    protected final ThemeEngine host;
    private BaseView sprite;

    public ThemeNode(ThemeEngine host) {
        this.host = host;
    }

    public void setSprite(BaseView sprite) {
        this.sprite = sprite;
    }

    public BaseView getSprite() {
        return sprite;
    }
}
