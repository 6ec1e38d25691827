/*
 * Static adapter that hands a ResultListener5 to ObservableFactory.wrap.
 */
package app.util;

public final class SingleToObservable {
    public static <T> GenericTag<T> wrap(ResultListener5<T> bridge) {
        return ObservableFactory.wrap(bridge);
    }
}
