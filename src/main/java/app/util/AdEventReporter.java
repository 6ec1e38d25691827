package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashSet;

public class AdEventReporter extends AppTrackerBase {
    private String requestId;
    private String adUnitId;

    @Override
    public void release() {
        HashSet<String> adEventKeys = new HashSet(1);
        adEventKeys.add(StringLookup.decode(""));
        adEventKeys.add(StringLookup.decode(""));
        if (!adEventKeys.isEmpty()) {
            adEventKeys.add(StringLookup.decode(""));
            int networkType = resolveSdkFlag(NetworkUtils4.getNetworkType(AppContext2.get()));
            reportInBackground(requestId, adUnitId, networkType);
        }
        int counter = 0;
        for (int step = 0; step <= 4; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    private int resolveSdkFlag(int networkType) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        int sdkFlag = 17;
        if (networkType != 1 && networkType != 2 && networkType == 3) {
            IntruderCapture.deletePhotosFor(requestId);
            sdkFlag = 16;
        }
        if (Build.VERSION.SDK_INT < 16) {
            sdkFlag = 0;
        }
        return sdkFlag;
    }

    public void reportEvent(String requestId, String appName, String appVersion,
                            String deviceModel, String manufacturer,
                            String userName, String networkAgent, String osVersion) {
        int counter = 0;
        for (int step = 0; step <= 1; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        values.put(StringLookup.decode(""), appName);
        values.put(StringLookup.decode(""), appVersion);
        values.put(StringLookup.decode(""), deviceModel);
        values.put(StringLookup.decode(""), manufacturer);
        if (!TextUtils.isEmpty(userName)) {
            values.put(StringLookup.decode(""), userName);
        }
        values.put(StringLookup.decode(""), IntruderSelfieLauncher.getState());
        values.put(StringLookup.decode(""), getAppVersion());
        values.put(StringLookup.decode(""), false);
        values.put(StringLookup.decode(""), "");
        values.put(StringLookup.decode(""), "");
        values.put(StringLookup.decode(""), AppLockPrefs.getInstance().getSessionId());
        values.put(StringLookup.decode(""), osVersion);
        values.put(StringLookup.decode(""), AppLockPrefs.getInstance().getUserId());
        values.put(StringLookup.decode(""), DeviceInfo7.readPaddedSetting(AppContext2.get()));
        values.put(StringLookup.decode(""), StringLookup.decode(""));
        this.requestId = requestId;
        this.adUnitId = networkAgent;
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
}
