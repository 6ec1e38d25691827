/*
 * Moves subscription to the source onto a worker from the given scheduler. call creates a worker,
 * attaches it to the downstream subscriber and schedules source.subscribe on it. The wrapping
 * subscriber forwards items and terminal events, then unsubscribes the worker after onError or
 * onCompleted. Producer requests arriving from a thread other than the one that ran the subscribe
 * action are rescheduled onto the worker.
 */
package app.util;

public final class SubscribeOnObservable<T> implements FileObservable.OnSubscribe<T> {

    final BaseScheduler scheduler;
    final FileObservable<T> source;
    /**
     * @param scheduler Observable's operator execution happens on this {@link BaseScheduler}
     */
    public SubscribeOnObservable(FileObservable<T> source, BaseScheduler scheduler) {
        this.scheduler = scheduler;
        this.source = source;
    }

    @Override
    public void call(final Subscriber<? super T> subscriber) {
        final BaseScheduler.Worker2 worker = scheduler.createWorker();
        // Adding the worker to the subscriber lets a downstream unsubscribe release the worker and
        // its pending actions.
        subscriber.add(worker);
        worker.schedule(new Cancelable() {

            @Override
            public void call() {

                // Records the thread running the scheduled action, so later requests can tell
                // whether they arrive on that same thread.
                final Thread t = Thread.currentThread();

                Subscriber<T> s = new Subscriber<T>(subscriber) {

                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finally block releases the worker even if the downstream onError
                        // throws.
                        try {
                            subscriber.onError(e);
                        } finally {
                            worker.unsubscribe();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        try {
                            subscriber.onCompleted();
                        } finally {
                            worker.unsubscribe();
                        }
                    }

                    @Override
                    public void setProducer(final Producer2 producer) {
                        subscriber.setProducer(new Producer2() {

                            @Override
                            public void request(final long n) {
                                // A request made on the captured thread goes straight to the
                                // producer; one from any other thread is handed to the worker.
                                if (t == Thread.currentThread()) {
                                    producer.request(n);
                                } else {
                                    worker.schedule(new Cancelable() {

                                        @Override
                                        public void call() {
                                            producer.request(n);
                                        }

                                    });
                                }
                            }

                        });
                    }

                };
                // Subscribing inside the scheduled action is what makes the source's subscribe
                // work run wherever the worker runs.
                source.subscribe(s);
            }
        });
    }
}
