/*
 * A GuideCallback that also reports an integer item type for callers to branch on.
 */
package app.util;

public interface ResultItem extends GuideCallback {
    int getItemType();
}
