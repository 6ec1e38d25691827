/*
 * Listener is a consumer that accepts a subscriber of T or of any supertype.
 */
package app.util;

public class ListenerHolder2<T> {


    public interface Listener<T> extends Consumer<Subscriber<? super T>> {

    }
}
