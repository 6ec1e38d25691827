/*
 * Callback contract for theme events, with an optional render state.
 */
package app.util;

public interface ThemeEventListener {
    void onEvent(int event, BasePoolItem cellInfo);

    void onEventDetailed(int event, BasePoolItem cellInfo, RenderState2 renderState2);
}
