package app.util;

/** Layout of a home-screen GL widget's texture atlas. */
public class HomeLayout {

    /** A region of the atlas texture, in pixels. */
    public static class TexturedQuad {
        public int left;
        public int top;
        public int width;
        public int height;

        public TexturedQuad(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }
}
