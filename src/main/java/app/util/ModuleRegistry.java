package app.util;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Set;

abstract class ModuleRegistry extends BaseAction {
    @Deprecated
    abstract Set<Class<?>> getComponents();

    /**
     * Provides no custom factory by default.
     */
    RequestManagerRetriever.RequestManagerFactory getRetrieverFactory() {
        return null;
    }

}
