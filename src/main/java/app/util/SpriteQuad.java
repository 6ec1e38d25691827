package app.util;

/**
 * One quad of a QuadSprite: setRect takes its texture region (pixels) and its size; commit writes
 * them into the sprite's points and uvs (the caller then calls updateUvsVBO on the sprite).
 */
public class SpriteQuad {
    private final QuadSprite host;
    private final int firstVertex;
    private int u, v, texW, texH;
    private float width, height;

    SpriteQuad(QuadSprite host, int firstVertex) {
        this.host = host;
        this.firstVertex = firstVertex;
    }

    public void setRect(int u, int v, int texW, int texH, float width, float height) {
        this.u = u;
        this.v = v;
        this.texW = texW;
        this.texH = texH;
        this.width = width;
        this.height = height;
    }

    public void commit() {
        Vector3Buffer points = host.points();
        Vec2Buffer uvs = host.uvs();
        TextureConfig texture = host.texture();
        float tw = texture == null || texture.getWidth() == 0 ? 1 : texture.getWidth();
        float th = texture == null || texture.getHeight() == 0 ? 1 : texture.getHeight();
        float[] xs = {-width / 2, width / 2, width / 2, -width / 2};
        float[] ys = {height / 2, height / 2, -height / 2, -height / 2};
        float[] us = {u / tw, (u + texW) / tw, (u + texW) / tw, u / tw};
        float[] vs = {v / th, v / th, (v + texH) / th, (v + texH) / th};
        for (int i = 0; i < 4; i++) {
            points.setX(firstVertex + i, xs[i]);
            points.setY(firstVertex + i, ys[i]);
            uvs.set(firstVertex + i, us[i], vs[i]);
        }
        host.updatePointsVBO();
    }

    /** Touches on the quad go to the listener (the sprite's hit area is its quads' bounds). */
    public void setGestureListener(GestureListener listener) {
        host.setMouseEventListener(listener);
    }
}
