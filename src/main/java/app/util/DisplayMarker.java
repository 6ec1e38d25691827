package app.util;

/**
 * 做为标记使用
 */
public interface DisplayMarker {
}
