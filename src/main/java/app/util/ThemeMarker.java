package app.util;

/**
 * Marker 接口
 */
public interface ThemeMarker {

}
