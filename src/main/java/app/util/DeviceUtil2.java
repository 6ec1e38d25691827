package app.util;

import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

public class DeviceUtil2 {
    private static Boolean manufacturerMatch;
    private static Boolean modelMatch;
    private static Boolean specialModelMatch;

    public static boolean isManufacturer() {
        if (manufacturerMatch == null) {
            String manufacturer = Build.MANUFACTURER;
            boolean z = manufacturer != null && manufacturer.equalsIgnoreCase(StringDecoder.decode(""));
            manufacturerMatch = Boolean.valueOf(z);
        }
        return manufacturerMatch.booleanValue();
    }

    public static boolean isModel() {
        if (modelMatch == null) {
            String model = Build.MODEL;
            boolean z = model != null && model.equalsIgnoreCase(StringDecoder.decode(""));
            modelMatch = Boolean.valueOf(z);
        }
        return modelMatch.booleanValue();
    }

    public static boolean isExactModel() {
        String model = Build.MODEL;
        return model != null && model.equals(StringDecoder.decode(""));
    }

    public static boolean isModelMatch() {
        String model = Build.MODEL;
        return model != null && model.equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static boolean isSpecialDevice() {
        Context appContext = BaseApplication.getAppContext();
        boolean z = false;
        if (appContext != null) {
            if (specialModelMatch == null) {
                specialModelMatch = Boolean.valueOf(false);
                if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(""))) {
                    String[] strArr = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
                    for (int i = 0; i < 4; i++) {
                        if (strArr[i].equalsIgnoreCase(Build.MODEL)) {
                            specialModelMatch = Boolean.valueOf(true);
                        }
                    }
                }
            }
            z = specialModelMatch.booleanValue();
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return z;
    }
}
