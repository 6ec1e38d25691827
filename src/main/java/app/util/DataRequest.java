/*
 * Contract for a typed, cancellable data load that reports either a result or an exception through
 * Callback.
 */
package app.util;

public interface DataRequest<T>
{
    void load();
    void loadWith( Priority priority, Callback< ? super T > callback );
    void cancel();
    Class< T > getDataType();
    DataCache getCache();

    interface Callback<T>
    {
        void onSuccess( T result );
        void onError( Exception ex );
    }
}
