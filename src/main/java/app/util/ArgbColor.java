package app.util;

/** A colour of four 0..255 channels. */
public class ArgbColor {
    public int r;
    public int g;
    public int b;
    public int a;

    public ArgbColor() {
        this(255, 255, 255, 255);
    }

    public ArgbColor(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public ArgbColor(int argb) {
        this((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, argb >>> 24);
    }
}
