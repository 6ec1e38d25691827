/*
 * Maps feature key strings to Android string resource ids for their titles, through one lazily
 * created shared instance. Callers get the instance from getInstance and pass a key to
 * getTitleResId, which returns 0 when no title applies.
 */
package app.util;

import android.text.TextUtils;

import com.welrovan.cleanboost.R;

public class FeatureStringMapper {
    /**
     * volatile lets other threads see the fully built instance once the double-checked lock
     * publishes it.
     */
    private volatile static FeatureStringMapper instance;

    public static FeatureStringMapper getInstance(){
        if(instance == null){
            synchronized(FeatureStringMapper.class){
                // The second check inside the lock keeps two racing threads from each creating an
                // instance.
                if(instance == null){
                    instance = new FeatureStringMapper();
                }
            }
        }
        return instance;
    }

    public int getTitleResId(String desc) {
        // Null or empty keys return 0 here, before a switch on a null string could throw.
        if (TextUtils.isEmpty(desc))return 0;
        int  titleResId = 0;
        switch (desc)
        {
            case "func_clean":
                titleResId = R.string.junk_clean;
                break;
            case "func_boost":
                titleResId = R.string.phone_boost;
                break;
            case "func_wifi":
                titleResId = R.string.wifi_security;
                break;
            //功能列表 应用安全
            case "app_security":
                titleResId = R.string.app_security;
                break;
            case "func_theme":
                titleResId = R.string.fun_theme;
                break;
            case "func_wallpaper":
                titleResId = R.string.fun_wallpaper;
                break;
        }
        // Keys matching no case keep the initial 0, so "func_music" yields 0.
        return  titleResId;
    }
}
