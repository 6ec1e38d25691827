/*
 * Static helpers that report device and app facts, read fresh on each call with no stored state.
 * The country and network codes are split from the telephony network-operator string. The OS, SDK,
 * brand and model come straight from Build fields. Locale text and app info are delegated to
 * DeviceChecker2, and the version name comes from the package manager with fallbacks to "" or
 * null.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo4 {

	/**
     * 获取手机国家号MCC
     */
    public static String getMobileCountryCode(Context context) {
    	TelephonyManager tel = (TelephonyManager) context
    			.getSystemService(StringLookup.decode(""));
        String operator = tel.getNetworkOperator();
        String mcc = "";
        // An empty string, or one shorter than five characters, returns "" rather than a partial
        // code. For "310260" the first three characters give "310".
        if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
            mcc = operator.substring(0, 3);
        }
        return mcc;
    }
    
    /**
     * 获取SIM卡供应商号MNC
     */
    public static String getMobileNetworkCode(Context context) {
        String networkCode = "";
        TelephonyManager tel = (TelephonyManager) context
                .getSystemService(StringLookup.decode(""));
        String operator = tel.getNetworkOperator();
        if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
            // Everything after the first three characters is kept, so two- and three-digit network
            // codes both work: "310260" gives "260".
            networkCode = operator.substring(3);
        }

        return networkCode;
    }

	public static String getLocaleText(Context context) {
		return DeviceChecker2.getLocaleText(context);
	}

	public static String getAppInfo(Context context) {
		return (DeviceChecker2.getAppInfo(context));
	}


    public static String getOsVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSdkVersion(){
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    public static String getDeviceBrand(){
        return android.os.Build.BRAND;
    }

    public static String getDeviceModel(){
        return android.os.Build.MODEL;
    }

    public static String getLocale(Context context){
        try{
            // Any failure while reading the configuration locale, such as a null locale, returns
            // "" instead of throwing.
            return context.getResources().getConfiguration().locale.toString();
        }catch (Exception e)
        {
            return "";
        }
    }

	public static String getVersionName(Context context)
    {
        int osVersion = Build.VERSION.SDK_INT;
        String versionName = null;
        // Below SDK level 16 the result is null, not "", so callers must handle both.
        if (osVersion < 16)
        {
            versionName = null;
        }
        else
        {
            try
            {
                versionName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
                // A missing versionName becomes "", so on this path the result is never null.
                if (versionName == null)
                {
                    versionName = "";
                }
            }
            catch (Exception e)
            {
                // Lookup failures are printed and also mapped to "".
                e.printStackTrace();
                versionName = "";
            }
        }

        String ret = StringLookup.decode("");
        boolean xxt = true;
        int versionLen = ret.length();

        StringBuilder sb = new StringBuilder(new StringBuffer().append(ret)
                .append(StringLookup.decode("")).toString());
        for (; versionLen-- > 0; )
        {
            sb.append(ret.charAt(versionLen));
        }

        String S_ = sb.toString();
        if (!xxt)
        {
            versionName = null;
        }
        return versionName;
    }
}
