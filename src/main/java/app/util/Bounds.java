/*
 * Holds integer box edges plus padding. Width and centre X use only left and right: for example,
 * left 10 and right 31 give 21 and 20.
 */
package app.util;

public class Bounds {
    public int top;
    public int bottom;
    public int left;
    public int paddingTop;
    public int paddingLeft;
    public int paddingBottom;
    public int right;
    public int paddingRight;

    public int getWidth() {
        return right - left;
    }

    public int getCenterX() {
        return left + getWidth() / 2;
    }
}
