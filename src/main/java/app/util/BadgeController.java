package app.util;

/**
 * A fingerprint reader the app lock listens to (WidgetLoaderImpl: the platform's; SystemFingerprintAuthenticator:
 * a vendor's): its kind (getCount: 1 platform, 2 vendor), whether fingers are enrolled (isVisible), listening
 * started (setVisible) and cancelled (refresh). The listener hears each outcome with the reader's id.
 */
public interface BadgeController {

    interface BadgeListener {
        void onCountChanged(int id);

        void onTextChanged(int id, CharSequence text);

        void onStateChanged(int id, boolean state);
    }

    void setListener(BadgeListener listener);

    void setVisible(boolean visible);

    boolean isVisible();

    void refresh();

    int getCount();

    /** The reader can check a finger now: fingers are enrolled. */
    default boolean isReady() {
        return isVisible();
    }
}
