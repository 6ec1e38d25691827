package app.util;

/** Draws a node's layer texture where the node's state placed it (its frame), at the node's alpha. */
public class GlConstants {
    public static void draw(RenderState2 state, int textureHandle, int width, int height) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, state.alpha)) * 255);
        RectDrawer.draw(textureHandle, (alpha << 24) | 0xffffff, (int) state.frame.left, (int) state.frame.top,
                (int) state.frame.right, (int) state.frame.bottom);
    }
}
