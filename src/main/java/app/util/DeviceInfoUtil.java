/*
 * Reports device brand and model from Build and maps the SIM operator string to a text label.
 * getCarrierName reads the operator through DeviceChecker2, parses it as an integer, and picks a
 * label by comparing it with fixed values in one if-else chain. A label is returned only when a
 * branch matched and the final package-name check passes; every other path yields null. The class
 * also loads five label constants and a synchronized list of seven integers at class load.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceInfoUtil {

    public static final String carrierLabelA;
    public static final String carrierLabelB;
    public static final String carrierLabelC;
    public static final String carrierLabelD;
    public static final String carrierLabelE;
    private static List<Integer> carrierCodes;

    static {
        // All five labels come from StringDecoder.decode when the class loads.
        carrierLabelA = StringDecoder.decode("");
        carrierLabelB = StringDecoder.decode("");
        carrierLabelC = StringDecoder.decode("");
        carrierLabelD = StringDecoder.decode("");
        carrierLabelE = StringDecoder.decode("");
        // Wrapped with Collections.synchronizedList so single adds and gets lock the list; the
        // seven values below are added once at class load.
        carrierCodes = Collections.synchronizedList(new ArrayList<Integer>());
        carrierCodes.add(Integer.valueOf(234));
        carrierCodes.add(Integer.valueOf(235));
        carrierCodes.add(Integer.valueOf(505));
        carrierCodes.add(Integer.valueOf(302));
        carrierCodes.add(Integer.valueOf(272));
        carrierCodes.add(Integer.valueOf(530));
        carrierCodes.add(Integer.valueOf(454));
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Delegates entirely to DeviceChecker2.getSimOperator.
     */
    public static String getSimOperator(Context ctx) {
        return DeviceChecker2.getSimOperator(ctx);
    }

    public static String getCarrierName(Context context) {
        String carrierLabel = null;
        // Below API 16 or with a null context no label is chosen, so the method returns null.
        if (Build.VERSION.SDK_INT >= 16 && context != null) {
            String simOperator = getSimOperator(context);
            if (!TextUtils.isEmpty(simOperator)) {
                int carrierCode;
                try {
                    // A non-numeric operator string such as "abc" makes parseInt throw, and the
                    // method returns null at once.
                    carrierCode = Integer.parseInt(simOperator);
                } catch (Exception e) {
                    return null;
                }
                // Only this branch matches a range: any parsed value from 310 through 316, for
                // example 311, takes it; every other branch needs an exact value, so 724 takes the
                // next one and a value matching none leaves the label null.
                if (carrierCode >= 310 && carrierCode <= 316) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 724) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 250) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 404 || carrierCode == 405) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 510) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 450 || carrierCode == 467) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 334) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 520) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 286) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 222) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 214) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 262) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 420) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 452) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 466) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 502) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 722) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 440) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 732) {
                    carrierLabel = StringDecoder.decode("");
                } else if (carrierCode == 460) {
                    carrierLabel = StringDecoder.decode("");
                }
            }
        }

        // Null goes straight back; a chosen label is returned when there is no application context
        // or its package name is non-null, and replaced by null only when the context exists but
        // reports no package name.
        if (carrierLabel == null) {
            return carrierLabel;
        } else {
            Context appContext = BaseApplication.getAppContext();
            return (appContext == null || appContext.getPackageName() != null) ? carrierLabel : null;
        }

    }
}
