package app.util;

public final class PlaceholderSprite extends PlaceholderBase {
}
