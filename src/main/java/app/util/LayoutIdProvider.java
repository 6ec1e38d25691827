/*
 * A Tagged type that also returns an int layout id.
 */
package app.util;

public interface LayoutIdProvider extends Tagged {
    int getLayoutId();
}
