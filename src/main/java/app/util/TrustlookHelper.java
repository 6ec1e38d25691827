/*
 * Helpers for building device info entries, a two-step character rotation and its inverse, and
 * reading an API key from manifest meta-data.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TrustlookHelper extends BaseHelper {

    /**
     * Only the "device_id" key yields an entry, named "di", and every other key is skipped.
     * Entries with a null or empty value are dropped, and repeated keys give repeated entries.
     */
    protected static List<DeviceEntry> buildDeviceEntries(Context context, List<String> deviceInfoKeys) {
        List<DeviceEntry> deviceEntries = new ArrayList<DeviceEntry>();
        for (String key : deviceInfoKeys) {
            DeviceEntry entry = null;
            switch (key) {
                case "device_id":
                    entry = new DeviceEntry("di");
                    entry.setValue(encodeConstant(context));
                    break;
            }
            if (entry != null && entry.getValue() != null && !entry.getValue().isEmpty())
                deviceEntries.add(entry);
        }
        return deviceEntries;
    }

    /**
     * Lowercases the input, then rotates letters back by 2 within a-z and digits back by 2 within
     * 0-9; other characters pass through. For example, "C1" becomes "a9", since 'c' goes to 'a'
     * and '1' goes to '9'. This reverses encodeConstant for lowercase input.
     */
    public static String shiftBack(String param)
    {
        char currentChar;
        String originalParam = param.toLowerCase();
        StringBuffer newParam = new StringBuffer();
        int len = originalParam.length();
        for (int i = 0; i < len; i++)
        {
            currentChar = originalParam.charAt(i);

            if (currentChar >= 'a' && currentChar <= 'z') {
                currentChar= (char) (currentChar - 2);
                // 'a' or 'b' minus 2 falls below 'a', so adding 26 wraps them to 'y' or 'z'.
                if(currentChar<'a'){
                    currentChar=(char) (currentChar + 26);
                }
            }
            // A shifted letter stays within a-z, so it can never also match this digit branch.
            if(currentChar >= '0' && currentChar <= '9'){
                currentChar= (char) (currentChar - 2);
                if(currentChar<'0'){
                    currentChar= (char) (currentChar + 10);
                }
            }
            newParam.append(currentChar);
        }
        return newParam.toString();
    }

    /**
     * Rotates each digit of the fixed text forward by 2, turning "11111111" into "33333333"; the
     * context argument does not affect the result.
     */
    public static String encodeConstant(Context context){
        String param = "11111111";
        String originalParam = param.toLowerCase();
        int len = originalParam.length();
        char currentChar;
        StringBuffer newParam = new StringBuffer();
        for (int i = 0; i < len; i++)
        {
            currentChar = originalParam.charAt(i);
            if (currentChar >= 'a' && currentChar <= 'z') {
                currentChar= (char) (currentChar + 2);
                if(currentChar>'z'){
                    currentChar=(char) (currentChar - 26);
                }
            }
            if(currentChar >= '0' && currentChar <= '9'){
                currentChar= (char) (currentChar + 2);
                if(currentChar>'9'){
                    currentChar= (char) (currentChar - 10);
                }
            }
            newParam.append(currentChar);
        }
        return newParam.toString();
    }

    protected static String getApiKey(Context context) {

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // Bundle.getString returns null when the key is absent, so the result can be null as
            // well as empty.
            return aBundle.getString("com.trustlook.ApiKey");

        } catch (PackageManager.NameNotFoundException e) {
            // if we can't find it in the manifest, just return an empty string
            Log.e("TL", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            // if we can't find it in the manifest, just return an empty string
            Log.e("TL", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        // Reached only after one of the two caught failures; a null metaData bundle surfaces here
        // as a NullPointerException.
        return "";
    }
}
