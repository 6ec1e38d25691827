package app.util;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the {@link ModelLoader}s for a model class and a data class from the factories appended to it;
 * where several fit, their loaders are tried in turn.
 */
public class LoaderFactories {
    private final List<Entry<?, ?>> entries = new ArrayList<>();
    private final Pools.Pool<List<Exception>> exceptionListPool = new Pools.SynchronizedPool<>(20);

    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
                                                 ResultFactory<? extends Model, ? extends Data> factory) {
        entries.add(new Entry<>(modelClass, dataClass, factory));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        List<DataLoader<Model, Data>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.handles(modelClass, dataClass)) {
                loaders.add((DataLoader<Model, Data>) entry.factory.create(this));
            }
        }
        if (loaders.isEmpty()) {
            throw new IllegalStateException("No model loader for " + modelClass + " and " + dataClass);
        }
        return new MultiModelLoader<>(loaders, exceptionListPool);
    }

    private static class Entry<Model, Data> {
        private final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ResultFactory<? extends Model, ? extends Data> factory;

        Entry(Class<Model> modelClass, Class<Data> dataClass, ResultFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        boolean handles(Class<?> modelClass, Class<?> dataClass) {
            return this.modelClass.isAssignableFrom(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
