package app.util;

/**
 * The list of handlers a {@link TweenOwner} keeps (an owner that keeps none answers null from getConfig).
 */
public class TweenSettings {
}
