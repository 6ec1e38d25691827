/*
 * Read-only source of an Android context, base URL, app key and secret, and locale list.
 */
package app.util;

import android.content.Context;

public interface AppConfig6 {
    Context getContext();

    String getBaseUrl();

    String getAppKey();

    String getAppSecret();

    String[] getLocales();
}
