package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.launcher.R;
import com.sys.launcher.utils.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/** Asks the assistant's server (its address is the setting chat_server_url) a question (the messages so far and the model) and hands back its answer.
 * The session id is not sent: nothing in the program names the header that would carry it (an empty name made
 * every request a bad request). */
public final class ChatApi {
    /** The code the server answers when the conversation is too long: the caller asks again without the history. */
    public static final int SUCCESS_CODE = 1;

    private static final ChatApi instance = new ChatApi();

    public interface AnswerCallback {
        void onSuccess(ResponseEnvelope<TokenUsageResponse> data);

        void onError(int code, String message);
    }

    public static ChatApi getInstance() {
        return instance;
    }

    public void ask(final String sessionId, final Map<String, Object> params, final AnswerCallback callback) {
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                int code = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ResourceHelper.INSTANCE.getString(R.string.chat_server_url)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(new JSONObject(params).toString().getBytes("UTF-8"));
                    out.close();
                    code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException(connection.getResponseMessage());
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                    in.close();
                    final ResponseEnvelope<TokenUsageResponse> data = new Gson().fromJson(body.toString("UTF-8"),
                            new TypeToken<ResponseEnvelope<TokenUsageResponse>>() { }.getType());
                    ThreadManager.runOnUi(() -> callback.onSuccess(data));
                } catch (final Exception e) {
                    final int failed = code;
                    ThreadManager.runOnUi(() -> callback.onError(failed, String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
