/*
 * One callback that receives an AbstractGridLayer.
 */
package app.util;

public interface WidgetCallback {
    void deliver(AbstractGridLayer abstractGridLayer);
}
