/*
 * Interface for per-draw render settings: alpha, blending, culling, depth test, scale, rotation,
 * translation, depth, an index and colors, plus reset.
 */
package app.util;

public interface RenderOptions {

    void reset();

    void setAlpha(float alpha);

    void setBlend(boolean blend);

    void setCulling(boolean culling);

    void setDepthTest(boolean depthTest);

    void setScale(float scale);

    void setRotation(float rotation);

    void setTranslateX(float x);

    void setTranslateY(float y);

    void setDepth(float depth);

    void setIndex(int index);

    void setColorArray(int[] colors);
}
