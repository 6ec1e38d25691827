/*
 * Callback contract with start, update (carrying a WeatherInfo2) and finished notifications.
 */
package app.util;

/**
 * @noinspection unused
 */
public interface LockEventListener {

    void onUpdate(WeatherInfo2 request);

    void onFinished();

    void onStart();

}
