/*
 * Resolves a client identifier through a fallback chain. It tries the stored client id first, then
 * the value under string key A if that value passes two prefix checks, then the device account
 * name. Each accepted candidate is persisted as the client id. The result is an empty string when
 * none of them exists, and null when the application context is missing.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

/**
 * 用户识别提供者
 */
public class ClientIdProvider {

    /**
     * 获取用户的唯一标识
     *
     * @return 用户唯一标识
     */

    public static String getClientId() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        String clientId = AppLockPrefs.getInstance().getStoredClientId();
        if (TextUtils.isEmpty(clientId)) {
            clientId = AppLockPrefs.getInstance().getStringKeyA();

            if (!TextUtils.isEmpty(clientId) && !clientId.startsWith(StringDecoder.decode("")) && !clientId.startsWith(StringDecoder.decode(""))) {
                AppLockPrefs.getInstance().saveClientId(clientId);
            } else {
                String accountName = AccountHelper.getAccountName(AppContext2.getAppContext());
                if (!TextUtils.isEmpty(accountName)) {
                    AppLockPrefs.getInstance().setStringKeyA(accountName);
                    AppLockPrefs.getInstance().saveClientId(accountName);
                    clientId = accountName;
                } else {
                    clientId = "";
                }
            }
        }

        // This check runs after any saving above, so a value can be persisted even though null is
        // returned.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            clientId = null;
        }

        return clientId;
    }

}
