package app.util;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class SystemStateMonitor extends Observable {
    private static final String stateAction = StringDecoder.decode("");
    private ArrayList<SettingObserver> observers;
    private BroadcastReceiver receiver;
    private boolean registered = false;
    private static final String settingKey = StringDecoder.decode("");
    private Context context;

    public SystemStateMonitor(Context context) {
        this.context = context;
        observers = new ArrayList(5);
    }

    public void registerObservers() {
        int counter = 0;
        for(int i = 0; i <= 6; i++){
            if((counter/2) == 0){
                counter -= 1;
            }else{
                counter += 1;
            }
        }
        if (!registered) {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(stateAction);
            receiver = new AudioStateReceiver();
            try {
                this.context.registerReceiver(receiver, filter);
            } catch (IllegalStateException e) {
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        e.getMessage());
                e.printStackTrace();
            }
            Handler handler = new Handler(Looper.getMainLooper());
            ContentResolver resolver = this.context.getContentResolver();
            for (int i = 0; i <= 4; ) {
                Uri settingUri = getSettingUri(i);
                SettingObserver observer = new SettingObserver(handler, i++);
                resolver.registerContentObserver(settingUri, false, observer);
                observers.add(observer);
            }
            registered = true;
        }
        BaseApplication.getAppContext();
    }

    public void unregisterObservers() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (registered) {
            this.context.unregisterReceiver(receiver);
            ContentResolver resolver = this.context.getContentResolver();
            Iterator observerIterator = observers.iterator();
            while (observerIterator.hasNext()) {
                resolver.unregisterContentObserver((SettingObserver) observerIterator.next());
            }
            observers.clear();
            registered = false;
        }
        int counter = 0;
        for(int i = 0; i <= 6; i++){
            if((counter/2) == 0){
                counter -= 1;
            }else{
                counter += 1;
            }
        }
    }

    // Returns the settings URI watched by the observer with the given index.
    private static Uri getSettingUri(int n) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Uri uriFor;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            throw new RuntimeException(StringDecoder.decode("") + n);
                        }
                        uriFor = Settings.System.getUriFor(StringDecoder.decode(""));
                    } else {
                        uriFor = Settings.System.getUriFor(StringDecoder.decode(""));
                    }
                } else {
                    uriFor = Settings.System.getUriFor(StringDecoder.decode(""));
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                uriFor = Settings.Global.getUriFor(settingKey);
            } else {
                uriFor = Settings.Secure.getUriFor(settingKey);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            uriFor = Settings.Global.getUriFor(StringDecoder.decode(""));
        } else {
            uriFor = Settings.System.getUriFor(StringDecoder.decode(""));
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        return uriFor;
    }

    // Vibrate mode, or normal mode with ringer vibration switched on.
    private static boolean isVibrateActive(int ringerMode, int vibrateSetting) {
        return (ringerMode == 1) || (ringerMode == 2) && (vibrateSetting == 1);
    }

    class SettingObserver extends ContentObserver {
        private final int index;

        public SettingObserver(Handler handler, int index) {
            super(handler);
            this.index = index;
        }

        @Override
        public void onChange(boolean selfChange) {
            notifyChange(index);
        }

        private void notifyChange(int index) {
            List<ImageTransformation> changedAssets = new ArrayList();
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index == 4) {
                                changedAssets.add(ImageTransformation.THIRD_SYSTEM_SETTING);
                            }
                        } else {
                            changedAssets.add(ImageTransformation.SECOND_SYSTEM_SETTING);
                        }
                    } else {
                        changedAssets.add(ImageTransformation.FIRST_SYSTEM_SETTING);
                    }
                } else {
                    changedAssets.add(ImageTransformation.SECURE_SETTING);
                }
            } else {
                changedAssets.add(ImageTransformation.GLOBAL_SETTING);
            }
            if (!changedAssets.isEmpty()) {
                setChanged();
                notifyObservers(changedAssets);
            }
        }
    }

    class AudioStateReceiver extends BroadcastReceiver {
        private int lastRingerMode;
        private int lastVibrateSetting;
        private boolean vibrating;
        private boolean lastFlagState;

        public AudioStateReceiver() {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode(""));
            lastRingerMode = audioManager.getRingerMode();
            lastVibrateSetting = audioManager.getVibrateSetting(0);
            vibrating = isVibrateActive(lastRingerMode, lastVibrateSetting);
            lastFlagState = ConfigHolder2.settings.isFlagEnabled(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            List<ImageTransformation> changedAssets = new ArrayList();
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(""))) {
                handleStateChange(intent, changedAssets);
            } else if (action.equals(StringDecoder.decode(""))) {
                handleNetworkChange(intent, changedAssets);
            } else if (action.equals(StringDecoder.decode(""))) {
                handleRingerModeChange(intent, changedAssets);
            } else if (action.equals(StringDecoder.decode(""))) {
                handleVibrateSettingChange(intent, changedAssets);
            } else if (action.equals(StringDecoder.decode(""))) {
                handleBluetoothStateChange(intent, changedAssets);
            } else if (action.equals(StringDecoder.decode(""))) {
                handleFlagChange(intent, changedAssets);
            } else if (action.equals(StringDecoder.decode(""))) {
                handleAltStateChange(intent, changedAssets);
            }
            if (!changedAssets.isEmpty()) {
                setChanged();
                notifyObservers(changedAssets);
            }
        }

        private void handleStateChange(Intent intent, List<ImageTransformation> changedAssets) {
            int extra = intent.getIntExtra(StringDecoder.decode(""),
                    WifiManager.WIFI_STATE_UNKNOWN);
            int actualExtra = intent.getIntExtra(StringDecoder.decode(""),
                    WifiManager.WIFI_STATE_UNKNOWN);
            if (isActiveState(actualExtra) != isActiveState(extra)) {
                changedAssets.add(ImageTransformation.NETWORK);
            }
        }

        private void handleNetworkChange(Intent intent, List<ImageTransformation> changedAssets) {
            NetworkInfo networkInfo = intent.getParcelableExtra(StringDecoder.decode(""));
            if ((networkInfo != null) && (networkInfo.isConnected())) {
                changedAssets.add(ImageTransformation.NETWORK);
            }
        }

        private void handleRingerModeChange(Intent intent, List<ImageTransformation> changedAssets) {
            int intExtra = intent.getIntExtra(StringDecoder.decode(""),
                    AudioManager.RINGER_MODE_NORMAL);
            if ((lastRingerMode == AudioManager.RINGER_MODE_NORMAL) != (intExtra == AudioManager.RINGER_MODE_NORMAL)) {
                changedAssets.add(ImageTransformation.RINGER);
            }
            lastRingerMode = intExtra;
            updateVibrating(changedAssets);
        }

        private void handleVibrateSettingChange(Intent intent, List<ImageTransformation> changedAssets) {
            int intExtra = intent.getIntExtra(StringDecoder.decode(""), 0);
            if (intExtra == 0) {
                lastVibrateSetting = intent.getIntExtra(StringDecoder.decode(""), 0);
                updateVibrating(changedAssets);
            }
        }

        private void updateVibrating(List<ImageTransformation> changedAssets) {
            boolean active = isVibrateActive(lastRingerMode, lastVibrateSetting);
            if (vibrating != active) {
                vibrating = active;
                changedAssets.add(ImageTransformation.VIBRATE);
            }
        }

        private void handleBluetoothStateChange(Intent intent, List<ImageTransformation> changedAssets) {
            int actualExtra = intent.getIntExtra(StringDecoder.decode(""),
                    BluetoothAdapter.STATE_OFF);
            int extra = intent.getIntExtra(StringDecoder.decode(""),
                    BluetoothAdapter.STATE_OFF);
            if (isBtOnOrTurningOn(actualExtra) != isBtOnOrTurningOn(extra)) {
                changedAssets.add(ImageTransformation.BLUETOOTH);
            }
        }

        private void handleFlagChange(Intent intent, List<ImageTransformation> changedAssets) {
            boolean enabled = ConfigHolder2.settings.isFlagEnabled(context);
            if (lastFlagState != enabled) {
                lastFlagState = enabled;
                changedAssets.add(ImageTransformation.FLAG_STATE);
            }
        }

        private void handleAltStateChange(Intent intent, List<ImageTransformation> changedAssets) {
            int actualExtra = intent.getIntExtra(StringDecoder.decode(""),
                    4);
            int extra = intent.getIntExtra(StringDecoder.decode(""),
                    4);
            if (isBtOnOrTurningOff(actualExtra) != isBtOnOrTurningOff(extra)) {
                changedAssets.add(ImageTransformation.ALT_STATE);
            }
        }

        private boolean isActiveState(int state) {
            return (state == WifiManager.WIFI_STATE_ENABLED) || (state == WifiManager.WIFI_STATE_ENABLING);
        }

        private boolean isBtOnOrTurningOn(int state) {
            return (state == BluetoothAdapter.STATE_ON) || (state == BluetoothAdapter.STATE_TURNING_ON);
        }

        private boolean isBtOnOrTurningOff(int state) {
            return (state == BluetoothAdapter.STATE_ON) || (state == BluetoothAdapter.STATE_TURNING_OFF);
        }
    }
}
