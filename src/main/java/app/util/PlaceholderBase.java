package app.util;

/**
 * Base of PlaceholderSprite.
 */
public class PlaceholderBase {
}
