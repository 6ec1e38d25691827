package app.util;

public enum NetworkPolicy {
    /** 使用wifi连接 */
    ONLY_WIFI,

    /** 任意网络 */
    All
}
