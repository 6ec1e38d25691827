package app.util;

public interface ThemeEventListener {
    void onEvent(int event, CellInfo cellInfo);

    void onEventDetailed(int event, CellInfo cellInfo, RenderState2 renderState2);
}
