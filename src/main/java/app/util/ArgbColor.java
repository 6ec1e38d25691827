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

    /** The channels as 0..1 floats (r, g, b, a) for the shaders, as last set through this class. */
    public final float[] rgba = new float[4];

    public final float[] values = rgba;

    public ArgbColor(int r, int g, int b, int a) {
        set(r, g, b, a);
    }

    public void set(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        rgba[0] = r / 255f;
        rgba[1] = g / 255f;
        rgba[2] = b / 255f;
        rgba[3] = a / 255f;
        argb = (a << 24) | (r << 16) | (g << 8) | b;
    }

    public void setArgb(int argb) {
        set((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, argb >>> 24);
    }

    public void setColor(int argb) {
        setArgb(argb);
    }

    public void setAlpha(float alpha) {
        set(r, g, b, Math.round(alpha * 255));
    }

    public void reset() {
        set(255, 255, 255, 255);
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

    /** The channels packed as one ARGB int, as last set. */
    public int argb;
}
