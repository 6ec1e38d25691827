package app.util;

/**
 * Loads models that can be cast to data types without any additional data.
 *
 * @param <Model> The type of model that will be cast to data.
 */
public class ObjectModelLoader<Model> implements ModelLoader<Model, Model> {

  @Override
  public LoadData<Model> buildLoadData(Model model, int width, int height, DecodeOptions options) {
    return new LoadData<>(new ObjectKey(model), new ModelDataFetcher<>(model));
  }

  @Override
  public boolean handles(Model model) {
    return true;
  }

  /**
   * Factory for loading {@link Object}s as their own data.
   *
   * @param <Model> The type of model that will be loaded.
   */
  public static class Factory<Model> implements ResultFactory<Model, Model> {

    @Override
    public ModelLoader<Model, Model> create(LoaderFactories factories) {
      return new ObjectModelLoader<>();
    }
  }

  @SuppressWarnings({"WeakerAccess", "unused"})
  static class ModelDataFetcher<Model> implements DataRequest<Model> {

    private final Model model;

    public ModelDataFetcher(Model model) {
      this.model = model;
    }

    @Override
    public void loadWith(Priority priority, DataRequest.Callback<? super Model> callback) {
      callback.onSuccess(this.model);
    }

    @Override
    public void cancel() {
      // Do nothing.
      return;
    }

    @Override
    public void load() {
      // Do nothing.
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Model> getDataType() {
      return (Class<Model>) model.getClass();
    }

    @Override
    public DataCache getCache() {
      return DataCache.LOCAL;
    }
  }
}
