/*
 * Utility methods that read a first-launch flag from config and format the current time.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils2 {
    public static boolean isFirstLaunch() {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));


        // Reads the config value for key 9 with three looked-up arguments.
        String  value=ConfigReader.readValue(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));

        // The result stays true unless value equals the looked-up string, which includes a null
        // value.
        boolean result = true;
        boolean aa = StringLookup.decode("").equals(value);

        if (aa)
        {
            result = false;
        }
        else
        {
            StringLookup.decode("").equals(value);
        }

        long currentTimestamp = System.currentTimeMillis();
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(currentTimestamp).toString());
        
        return result;
    }

    /**
     * 得到当前的时间
     */
    public static String getCurrentDate() {
        // Formats using the default locale and the default time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(StringLookup.decode(""));
        String date = sDateFormat.format(new Date());

        return date;
    }
}
