package app.util;

/**
 * Hook methods that return their arguments unchanged.
 */
public abstract class LegacyConverters {

  /**
   * Returns the given CoverLoader unchanged.
   */
  @Deprecated
  public <T> CoverLoader passThrough(CoverLoader callback) {
    return callback;
  }

  /**
   * Returns the given Listener unchanged.
   */
  @Deprecated
  public <T> ListenerHolder2.Listener<T> passThroughRange(
          ListenerHolder2.Listener<T> listener) {
    return listener;
  }

  /**
   * Returns the given Operator unchanged.
   */
  @Deprecated
  public <T, R> FileObservable.Operator<? extends R, ? super T> passThroughWildcard(
      FileObservable.Operator<? extends R, ? super T> operator) {
    return operator;
  }

  /**
   * Returns the given OnSubscribe unchanged.
   */
  @Deprecated
  public <T> FileObservable.OnSubscribe<T> selectSecond(ListenerHolder2<? extends T> holder,
                                                        FileObservable.OnSubscribe<T> onSubscribe) {
    return onSubscribe;
  }

  /**
   * Returns the given Throwable unchanged.
   */
  @Deprecated
  public <T> Throwable passThroughThrowable(Throwable throwable) {
    return throwable;
  }

}
