/*
 * A ranked item with order 1 that reports itself enabled only when the current scene is a
 * WeatherWidgetView holding weather data. resolve returns the item itself in that case and null
 * otherwise. Each check logs the current time.
 */
package app.util;

public class ProbeTask extends RankedItem {
    private static final String tag = StringDecoder.decode("");

    public ProbeTask() {
        setOrder(1);
    }

    @Override
    public void release() {

    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Object resolve() {
        if (isEnabled()) {
            return this;
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        boolean hasData = false;
        SceneManager meteor = SceneManager.getInstance();
        // A missing SceneManager or any other scene type leaves hasData false.
        if (meteor != null) {
            SceneBase view = meteor.getCurrentScene();
            if (view != null && view instanceof WeatherWidgetView) {
                hasData = ((WeatherWidgetView) view).hasWeatherData();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return hasData;
    }
}
