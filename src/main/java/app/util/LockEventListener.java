package app.util;

/**
 * @noinspection unused
 */
public interface LockEventListener {

    void onUpdate(AdRequest2 request);

    void onFinished();

    void onStart();

}
