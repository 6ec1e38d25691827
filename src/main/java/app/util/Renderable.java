package app.util;

/** A draw operation of a GL view's render list: it can prepare the texture of a grid host it draws. */
public interface Renderable {

    void prepareTexture(GridHost gridHost);
}
