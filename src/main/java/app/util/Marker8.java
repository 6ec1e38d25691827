package app.util;

/** A request callback that wants no answer (a signed request sent for its side effect only). */
public abstract class Marker8 implements ResultCallback2<Object> {
    @Override
    public void onResult(Object result) {
    }
}
