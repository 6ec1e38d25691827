/*
 * Declares an abstract card view based on FrameLayout. Subclasses report whether weather data is
 * loaded or refreshing and set the card's visibility, and a listener interface takes dismiss,
 * click and visibility callbacks.
 */
package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class WeatherCardLayout extends FrameLayout {

    public WeatherCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setWeatherCardVisible(boolean visible);
    public abstract boolean isWeatherLoaded();
    public abstract boolean isRefreshing();

    public interface WeatherCardListener {
        /**
         * Lets the listener allow or block a dismiss before onDismissed is called.
         */
        boolean canDismiss();
        void onDismissed();
        void onCardClicked();
        void onVisibilityChanged(boolean visible);
    }
}
