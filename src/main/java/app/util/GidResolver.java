package app.util;

import android.content.Context;
import android.text.TextUtils;

/** Keeps the advertising id (gid) that PublicJsonBuilder reports in UserIdStore. */
public final class GidResolver {

    private GidResolver() {}

    /** No gid yet: fetch the advertising id in the background and store it for the next report. */
    public static void resolve(Context context) {
        AdvertisingIdHelper.fetchAdIdAsync(context, adId -> resolve(adId));
    }

    /** Store a known gid. */
    public static void resolve(String gid) {
        if (!TextUtils.isEmpty(gid)) {
            UserIdStore.INSTANCE.setGaid(gid);
        }
    }
}
