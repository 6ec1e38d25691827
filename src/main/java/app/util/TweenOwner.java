/*
 * Exposes whether an owner is ready, and its tween settings.
 */
package app.util;

public interface TweenOwner {
    boolean isReady();

    TweenSettings getConfig();
}
