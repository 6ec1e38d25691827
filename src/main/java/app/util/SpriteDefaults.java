package app.util;

/** Default sizes of a sprite quad before its first setRect. */
public class SpriteDefaults {
    public static final float PRIMARY = 1f;
    public static final float SECONDARY = 1f;
}
