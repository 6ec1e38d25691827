package app.util;

public class StringRequest2 extends WeatherRequest {

    /**
     * Creates a new request whose response is parsed as a string.
     *
     * @param listener       the listener to return the response to
     */
    public StringRequest2(AppDataStore dataSet,
                          Callbacks2.ResponseListener<String> listener, Callbacks2.ErrorListener errorListener) {
        super(RequestQueues.newQueue(), dataSet, listener, errorListener);
        setParser(new StringParser());
    }

}
