/*
 * Declares a named, versioned remote request: an implementation supplies its name, URL and version
 * and receives start, stop, JSON result and error callbacks.
 */
package app.util;

public interface AdSettings2 {
    /**
     * Eight keys; urls below has the same length, and only its fifth entry differs from the rest.
     */
    String[] keys = {
            "theme",
            "menu_pos",
            "weather_pos",
            "allapps_pos",
            "notification_pos",
            "folderapp",
            "screen_saver",
            "boost",
    };

    String[] urls = {
            "http://promo.example/Material/get_push_icon_new",
            "http://promo.example/Material/get_push_icon_new",
            "http://promo.example/Material/get_push_icon_new",
            "http://promo.example/Material/get_push_icon_new",
            "http://promo.example/NotificationPush/index",
            "http://promo.example/Material/get_push_icon_new",
            "http://promo.example/Material/get_push_icon_new",
            "http://promo.example/Material/get_push_icon_new",
    };

    String getName();

    String getUrl();

    int getVersion();

    void onError(Exception e);

    /**
     * Receives the response body as raw JSON text; parsing is left to the implementation.
     */
    void onResult(String jsonString);

    void onStart();

    void onStop();
}
