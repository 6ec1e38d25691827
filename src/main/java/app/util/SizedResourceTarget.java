package app.util;

/** Target of a fixed size that clears itself from its request manager once the resource is ready. */
public final class SizedResourceTarget<Z> extends SizedTarget<Z> {
  public static <Z> SizedResourceTarget<Z> create(ImageRequestManager requestManager, int width, int height) {
    return new SizedResourceTarget<>(requestManager, width, height);
  }

  private final ImageRequestManager callback;

  private SizedResourceTarget(ImageRequestManager requestManager, int width, int height) {
    super(width, height);
    this.callback = requestManager;
  }

  @Override
  public void onResourceReady(Z resource, Matcher2<? super Z>
      matcher) {
    callback.clearTarget(this);
  }
}
