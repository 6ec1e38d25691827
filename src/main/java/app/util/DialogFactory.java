/*
 * A javax.inject Provider that builds a new ItemController on every get(), using the Context and
 * ItemCreator taken from its two providers. The static newInstance casts its dependency to
 * ItemCreator, so passing any other type throws ClassCastException.
 */
package app.util;

import android.content.Context;

import javax.inject.Provider;

public final class DialogFactory
    implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<ItemCreator> dependencyProvider;

  public DialogFactory(Provider<Context> contextProvider,
      Provider<ItemCreator> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  /**
   * Both providers are queried on every call, so each controller gets whatever instances they
   * return at that moment.
   */
  public ItemController create() {
    return newInstance(contextProvider.get(), dependencyProvider.get());
  }

  public static DialogFactory create(Provider<Context> contextProvider,
      Provider<ItemCreator> dependencyProvider) {
    return new DialogFactory(contextProvider, dependencyProvider);
  }

  public static ItemController newInstance(Context context, Object dependency) {
    return new ItemController(context, (ItemCreator) dependency);
  }
}
