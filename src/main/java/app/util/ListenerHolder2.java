package app.util;

public class ListenerHolder2<T> {


    public interface Listener<T> extends ResultCallback4<SubscriptionObserver<? super T>> {

    }
}
