package com.welrovan.cleanboost.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The Wi-Fi check of WifiSecurityActivity: it reads the connected network, shows its name in the
 * page's tip view and reports the end of the scan once the scan time has run out.
 */
public class WifiScanner {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WifiManager wifiManager;
    private ScanListener listener;

    public WifiScanner(Context context) {
        this.context = context;
    }

    public void prepare() {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void start(long durationMs, Context context, TextView tipView, ScanListener listener) {
        this.listener = listener;
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (info != null && tipView != null) {
            tipView.setText(info.getSSID());
        }
        handler.postDelayed(this::onScanTimeUp, durationMs);
    }

    private void onScanTimeUp() {
        if (listener != null) {
            listener.onScanFinish();
        }
    }

    public void finishScan() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        finishScan();
        listener = null;
        wifiManager = null;
    }

    public abstract static class ScanListener {
        public abstract void onScanFinish();
    }
}
