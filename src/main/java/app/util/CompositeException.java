package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Several failures gathered into one, e.g. from unsubscribing a list of subscriptions. */
public final class CompositeException extends RuntimeException {

    private final List<Throwable> exceptions;

    public CompositeException(Collection<? extends Throwable> errors) {
        super((errors == null ? 0 : errors.size()) + " exceptions occurred. ");
        List<Throwable> list = new ArrayList<Throwable>();
        if (errors != null) {
            list.addAll(errors);
        }
        exceptions = Collections.unmodifiableList(list);
        if (!list.isEmpty()) {
            initCause(list.get(0));
        }
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
