package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether a browser is there to open the launcher's web links.
 */
public class PackageVerifier {

    public static boolean isPackageAvailable(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringDecoder.decode("")));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static boolean isPackageAvailableWithInfo(Context context) {
        return isPackageAvailable(context);
    }
}
