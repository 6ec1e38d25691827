package app.util;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * A cancellable piece of background work; a coroutine context holds it under {@link #KEY}.
 */
public interface Job extends CoroutineContext.Element {

    CoroutineContext.Key<Job> KEY = new CoroutineContext.Key<Job>() {
    };

    boolean isActive();

    CancellationException getCancellationException();
}
