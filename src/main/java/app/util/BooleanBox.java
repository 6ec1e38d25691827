package app.util;

/** A boolean that a callback can set for the code that made it (SplashAdManager: whether an ad was found). */
public final class BooleanBox {
    public boolean value;
}
