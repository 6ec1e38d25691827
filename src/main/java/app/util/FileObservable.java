package app.util;

/**
 * A source of values that runs its OnSubscribe for each Subscriber that subscribes to it.
 */
public class FileObservable<T> {
    final OnSubscribe<T> onSubscribe;

    protected FileObservable(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> FileObservable<T> create(OnSubscribe<T> onSubscribe) {
        return new FileObservable<T>(onSubscribe);
    }

    /** Runs the subscription on the scheduler's worker. */
    public final FileObservable<T> subscribeOn(BaseScheduler scheduler) {
        return create(new SubscribeOnObservable<T>(this, scheduler));
    }

    public final CoverLoader subscribe(Subscriber<? super T> subscriber) {
        subscriber.onStart();
        onSubscribe.call(subscriber);
        return subscriber;
    }

    /** Called with each Subscriber that subscribes. */
    public interface OnSubscribe<T> {
        void call(Subscriber<? super T> subscriber);
    }

    /** Turns a Subscriber of R into a Subscriber of T. */
    public interface Operator<R, T> {
        Subscriber<? super T> call(Subscriber<? super R> subscriber);
    }
}
