package app.util;

import android.content.Context;

import java.util.UUID;

/**
 * The app's identity for the server requests: its context, channel, version, this run's session id, and
 * where the loaders' settings come from.
 */
public class AppConfig8 {

    /** Hands the server settings to the requests. */
    public interface SettingsProvider {
        ConfigHolder getSettings();
    }

    private static final AppConfig8 instance = new AppConfig8();

    private final String sessionId = UUID.randomUUID().toString();

    private Context context;

    private String channel;

    private SettingsProvider settingsProvider;

    public static AppConfig8 getInstance() {
        return instance;
    }

    public void init(Context context) {
        setContext(context);
    }

    public void init(String channel) {
        setChannel(channel);
    }

    public void setContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public Context getContext() {
        return context;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** The channel the app was installed from: the hint the server's offers are matched against. */
    public String getCurrentHint() {
        return channel;
    }

    public void setSettingsProvider(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public int getVersionCode() {
        return context != null ? DeviceInfo5.getVersionCode(context) : 0;
    }

    public String getSessionId() {
        return sessionId;
    }
}
