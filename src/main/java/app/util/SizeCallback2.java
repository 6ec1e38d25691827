/*
 * Callbacks for measured sizes and layout results, each with an animated variant adding a scale
 * and a validity flag.
 */
package app.util;

public interface SizeCallback2 {

    public void onMeasured(int width, int height);
    public void onMeasuredAnimated(int width, int height, float scale, boolean valid);
    public void onLaidOut(int l, int t);
    public void onLaidOutAnimated(int l, int t, float scale, boolean valid);
}
