package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The meta-data of the package of a (package) context, by name.
 */
public class MetaDataReader {

    public static HashMap<String, Object> readMetaData(Context context) {
        HashMap<String, Object> values = new HashMap<>();
        if (context == null) {
            return values;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    values.put(key, metaData.get(key));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog2.warnDefault(String.valueOf(e));
        }
        return values;
    }
}
