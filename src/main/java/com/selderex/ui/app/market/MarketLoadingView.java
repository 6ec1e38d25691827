package com.selderex.ui.app.market;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading animation of the app market's loading screen (MarketLoadingActivity): hidden until startLoading.
 */
public class MarketLoadingView extends ProgressBar {
    public MarketLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(INVISIBLE);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }
}
