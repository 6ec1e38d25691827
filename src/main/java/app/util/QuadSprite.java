package app.util;

/**
 * A sprite of several textured quads stacked on one spot (quad i lies layerGap * i in front of
 * quad 0), each with its own texture region and size (getQuad(i).setRect(...).commit()).
 */
public class QuadSprite extends BaseView {
    private final SpriteQuad[] quads;

    public QuadSprite(int quadCount, int layerGap, float width, float height) {
        super(4 * quadCount, 2 * quadCount);
        quads = new SpriteQuad[quadCount];
        for (int i = 0; i < quadCount; i++) {
            float z = i * layerGap;
            short v = vertices().addVertex(-width / 2, height / 2, z, 0f, 0f, 0f, 0f, 1f, 1f, 1f, 1f, 1f);
            vertices().addVertex(width / 2, height / 2, z, 1f, 0f, 0f, 0f, 1f, 1f, 1f, 1f, 1f);
            vertices().addVertex(width / 2, -height / 2, z, 1f, 1f, 0f, 0f, 1f, 1f, 1f, 1f, 1f);
            vertices().addVertex(-width / 2, -height / 2, z, 0f, 1f, 0f, 0f, 1f, 1f, 1f, 1f, 1f);
            QuadFaces.addQuadFaces(this, v, v + 1, v + 2, v + 3);
            quads[i] = new SpriteQuad(this, v);
        }
    }

    public SpriteQuad getQuad(int index) {
        return quads[index];
    }
}
