/*
 * Location search panel that listens to a weather manager and switches between loading and result
 * indicators. It subscribes on attach and drops the listener, manager and callback on detach, so
 * startSearch must run while attached. startSearch shows loading and sends a request; the success,
 * empty and error callbacks then show the result indicator and report to the caller's
 * SearchCallback, with success delivered through a posted runnable. A cover layer flips whenever
 * the height changes after the first sizing.
 */
package com.king.launcher.customitem.view;

import app.util.AppIdentity;
import app.util.AppLog2;
import app.util.LocationResult;
import app.util.LocationStore;
import app.util.StringDecoder;
import app.util.MainExecutor;
import app.util.WeatherManager2;
import app.util.RequestConfig;
import app.util.WeatherSync;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class SearchLocationView extends FrameLayout implements
        WeatherManager2.WeatherListener {
    /**
     * Set by register on attach and cleared on detach; null outside that window.
     */
    private WeatherManager2 locationManager;
    private SearchCallback callback;
    private View okView;
    private View loadingView;
    private View coverView;


    public SearchLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onEmpty() {
        // Without a callback nothing happens, not even a view change.
        if (callback != null) {
            showResult();
            callback.onLocationUnavailable();
        }
    }

    @Override
    public void onError(int error) {
        // If the logging inside the try throws, the catch leaves the labelled block and the error
        // is not reported.
        handle: {
            try {
                ArrayList<String> logLines = new ArrayList<String>(5);
                int index = 0;
                logLines.add(StringDecoder.decode(""));
                logLines.add(StringDecoder.decode(""));
                logLines.add(StringDecoder.decode(""));
                int size = logLines.size();
                if (size == 0) {
                    break handle;
                }
                while (index < size) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(logLines.get(index)).toString());
                    index++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break handle;
            }
            // Error -2017 only triggers onErrorState and leaves the indicators as they are; any
            // other error shows the result indicator and reports the location unavailable; with no
            // callback both are skipped.
            if (callback == null || -2017 == error) {
                if (error == -2017 && callback != null) {
                    callback.onErrorState();
                }
            } else {
                showResult();
                callback.onLocationUnavailable();
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void onSuccess(final LocationResult locationResult) {
        String tag = StringDecoder.decode("");
        String message = StringDecoder.decode("");
        AppLog2.error(tag, message);

        // Posted with zero delay; the callback is read when the runnable runs, so if a detach
        // clears it first, no result is delivered.
        MainExecutor.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                AppIdentity result = locationResult.identity;
                // When the store is enabled, the search result is replaced by a new identity whose
                // secondary name is the cached location.
                if (LocationStore.getInstance().isEnabled()) {
                    result = new AppIdentity();
                    result.setSecondaryName(LocationStore.getInstance().getCachedLocation());
                }
                if (callback == null || result == null) {
                    if (callback != null) {
                        showResult();
                        callback.onLocationUnavailable();
                    }
                } else {
                    // Same view state as showResult: loading hidden, ok shown.
                    setViewState(false, true);
                    callback.onLocationFound(result);
                }
            }
        }, 0L);
        try {
            ArrayList<String> logLines = new ArrayList<String>(6);
            int index = 0;
            logLines.add(StringDecoder.decode(""));
            logLines.add(StringDecoder.decode(""));
            logLines.add(StringDecoder.decode(""));
            int size = logLines.size();
            if (size == 0) {
                return;
            }
            while (index < size) {
                AppLog2.infoDefault(new StringBuffer().append("").append(logLines.get(index)).toString());
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();
    }

    private void findViews() {
        okView = findViewById(R.id.location_ok);
        loadingView = findViewById(R.id.location_ing);
        coverView = findViewById(R.id.weather_search_cover_bg);
    }

    @Override
    protected void onAttachedToWindow() {
        register();
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // oldh is 0 on the first sizing, so the cover toggles only on later height changes, e.g.
        // from 400 to 250.
        if (oldh != 0 && h != oldh) {
            toggleCover();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Relies on onAttachedToWindow having set locationManager.
        locationManager.removeListener(this);
        locationManager = null;

        callback = null;
        super.onDetachedFromWindow();
    }

    public void unregister() {
        // Removes the listener but keeps the manager reference, unlike detach.
        locationManager.removeListener(this);
    }

    private void register() {
        this.locationManager = WeatherManager2.getInstance();

        locationManager.addListener(this);
    }


    public void startSearch() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        showLoading();

        RequestConfig request = new RequestConfig();
        // Mode 0, no delay, and a maximum age of 240000 ms, which is four minutes.
        request.mode = 0;
        request.delayMs = 0L;
        request.maxAgeMs = 240000L;
        locationManager.requestWeather(request);

        String tag = StringDecoder.decode("");
        String message = StringDecoder.decode("");
        AppLog2.debug(tag, message);
    }


    public void stopSearch() {
        // Unlike unregister, this calls destroy on the manager itself; it is skipped after detach,
        // when the field is null.
        if (locationManager != null) {
            locationManager.destroy();
        }
    }

    private void showLoading() {
        setViewState(true, false);
    }

    private void showResult() {
        setViewState(false, true);
    }

    private void setViewState(boolean loading, boolean searchSucc) {
        // Each flag drives one view on its own; the callers here use only the loading-only and
        // ok-only pairs.
        okView.setVisibility(searchSucc ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }


    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    public void toggleCover() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            String tag = StringDecoder.decode("");
            AppLog2.warnDefault(tag);
        } else {
            // Visibility is read now but changed in a posted runnable, so two calls before it runs
            // both post the same change.
            if (coverView.getVisibility() == View.VISIBLE) {
                MainExecutor.postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverView.setVisibility(View.GONE);
                    }
                }, 0L);
            } else {
                MainExecutor.postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverView.setVisibility(View.VISIBLE);
                    }
                }, 0L);
            }
        }

        String tag = StringDecoder.decode("");
        String message = StringDecoder.decode("");
        AppLog2.debug(tag, message);
    }

    public int getConverBgVisibility() {
        // Reports the cover layer's current visibility, which toggleCover flips between VISIBLE
        // and GONE.
        return coverView.getVisibility();
    }

    /**
     * Receives search outcomes: a found identity, no usable location, or the -2017 error state.
     */
    public interface SearchCallback {
        void onLocationFound(AppIdentity identity);

        void onLocationUnavailable();

        void onErrorState();
    }
}
