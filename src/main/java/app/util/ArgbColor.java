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

    public ArgbColor(ArgbColor other) {
        this(other.r, other.g, other.b, other.a);
    }

    /** The same four channels as the other colour. */
    public boolean isSameAs(ArgbColor other) {
        return r == other.r && g == other.g && b == other.b && a == other.a;
    }
}
