package app.util;

/**
 * 值的提供者
 */
public interface ValueProvider2<T> {

    /**
     * 获取值
     */
    T getValue();
}
