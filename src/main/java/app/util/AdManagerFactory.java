/*
 * Supplies the zero-argument initializer for the lazy singleton in AdManager7; each invoke builds
 * a new AdManager7, and the lazy holder calls it only on first access.
 */
package app.util;

import kotlin.jvm.internal.Lambda;

/**
 * @description AdManager7 的工厂
 *
 * 用于在延迟初始化时创建 {@link AdManager7} 实例。
 */
final class AdManagerFactory extends Lambda implements Producer {

    public static final AdManagerFactory INSTANCE = new AdManagerFactory();

    AdManagerFactory() {
        // Arity 0 matches an initializer that takes no arguments.
        super(0);
    }

    public AdManager7 create() {
        return new AdManager7();
    }

    @Override
    public Object invoke() {
        return create();
    }
}
