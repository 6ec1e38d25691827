/*
 * Zero-argument Lambda and Producer held as a single shared instance. Each invoke creates a new
 * WallpaperAdManager; it serves as the initializer for that class's lazy singleton.
 */
package app.util;

import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda implements Producer {
    public static final InstanceFactory instance = new InstanceFactory();

    public final WallpaperAdManager create() {
        return new WallpaperAdManager(null);
    }

    @Override
    public Object invoke() {
        return this.create();
    }

    InstanceFactory() {
        // The 0 passed to Lambda is the number of arguments invoke takes.
        super(0);
    }

}
