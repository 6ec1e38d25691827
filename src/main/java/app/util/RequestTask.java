package app.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Checks a password-reset token with the server: the reset holds where the account the token was issued
 * for is the device's account (onSuccess), a reset for another account is a mismatch, any error a failure.
 */
public class RequestTask implements Runnable {

    public interface Callback {
        void onSuccess();

        void onFailure();

        void onMismatch(String currentAccount, String resetAccount);
    }

    private final String token;
    private final String accountName;
    private final Callback callback;

    public RequestTask(String token, String accountName, Callback callback) {
        this.token = token;
        this.accountName = accountName;
        this.callback = callback;
    }

    @Override
    public void run() {
        String resetAccount = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(StringDecoder.decode("") + URLEncoder.encode(token, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                resetAccount = new JSONObject(out.toString("UTF-8")).optString(StringDecoder.decode(""), null);
            }
        } catch (Exception e) {
            AppLog2.warnDefault(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback == null) {
            return;
        }
        if (resetAccount == null) {
            callback.onFailure();
        } else if (resetAccount.equalsIgnoreCase(accountName)) {
            callback.onSuccess();
        } else {
            callback.onMismatch(accountName, resetAccount);
        }
    }
}
