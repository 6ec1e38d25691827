package app.util;

/**
 * Turns a model (a uri, a file, a url, ...) into the {@link DataLoader.LoadData} that fetches its data:
 * the name the loaders go by where they are built from a {@link LoaderFactories}.
 */
public interface ModelLoader<Model, Data> extends DataLoader<Model, Data> {
}
