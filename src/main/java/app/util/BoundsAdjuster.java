/*
 * Offers an adjustBounds hook whose body leaves the given PathBuilder untouched.
 */
package app.util;

public class BoundsAdjuster {
    public void adjustBounds(float scale, float topPadding, PathBuilder pathBuilder) {
    }
}
