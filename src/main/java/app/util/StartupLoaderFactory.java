package app.util;

import kotlin.jvm.internal.Lambda;

/**
 * StartupLoader 单例的懒加载工厂
 * <p>
 * 首次访问单例时由 Lazy 调用以创建实例
 * </p>
 */
final class StartupLoaderFactory extends Lambda<StartupLoader> implements Producer<StartupLoader> {

    /**
     * 单例实例提供器
     */
    public static final StartupLoaderFactory INSTANCE = new StartupLoaderFactory();

    @Override
    public StartupLoader invoke() {
        return create();
    }

    /**
     * 创建 StartupLoader 实例
     *
     * @return StartupLoader 实例
     */
    public StartupLoader create() {
        return new StartupLoader();
    }

    StartupLoaderFactory() {
        super(0);
    }
}
