package app.util;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

abstract class ModuleRegistry extends AppGlideModule {
    @Deprecated
    abstract Set<Class<?>> getComponents();

    /**
     * Provides no custom factory by default.
     */
    RequestManagerRetriever.RequestManagerFactory getRetrieverFactory() {
        return null;
    }

}
