/*
 * Bound service that hands out a ThemeBinder for the theme-apply action only; any other action
 * gets a null binder. The binder is created once, kept in the binder field and reused for later
 * binds. Its methods delegate to the AppSettings singleton. In applyTheme, a token from
 * registerTheme is passed to beginApply along with an ApplyCallback. That callback turns success,
 * failure and cancel into result codes 0, 1 and 2 for the remote IThemeApplyCallback.
 */
package app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SoundEffectConstants;

import com.king.launcher.theme.core.IThemeApplyCallback;
import com.king.launcher.theme.core.IThemeApplyController;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ThemeApplyService extends Service {

    static native void Lt();

    private static final String resourceKey = StringDecoder.decode("");
    public static final String ACTION_THEME_APPLY = StringDecoder.decode("");

    private ThemeBinder binder;

    public ThemeApplyService() {}

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Set<String> checkFlag = new HashSet<>(8);
        checkFlag.add(StringDecoder.decode(""));
        checkFlag.add(StringDecoder.decode(""));

        ThemeBinder theme = null;
        if (!checkFlag.isEmpty()) {
            checkFlag.add(StringDecoder.decode(""));
            String action = intent.getAction();
            // Only the theme-apply action yields a binder; any other action leaves theme null and
            // the method returns null.
            if (ACTION_THEME_APPLY.equals(action)) {
                // If settings are not ready, a refresh runs on a fresh single-thread executor that
                // is not awaited. The binder is therefore returned before the refresh finishes,
                // and early calls may see stale settings.
                if (!AppSettings.getInstance().isReady()) {
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            AppSettings.getInstance().refresh();
                        }
                    });
                }
                // Lazily created once and kept in the field, so every bind with this action shares
                // one binder.
                if (binder == null) {
                    binder = new ThemeBinder();
                }
                theme = binder;
            }
        }

        Set<String> resourceInfo = new HashSet<>();
        resourceInfo.add(StringDecoder.decode(""));
        resourceInfo.add(StringDecoder.decode(""));
        resourceInfo.add(StringDecoder.decode(""));

        IBinder iBinder = null;
        // The set holds entries at this point, so the else branch runs and the theme binder, or
        // null, is returned.
        if (resourceInfo.isEmpty()) {
            iBinder = null;
        } else {
            resourceInfo.add(StringDecoder.decode(""));
            iBinder = theme;
        }
        return iBinder;
    }


    /**
     * The three outcomes are reported back by ThemeBinder as result codes 0, 1 and 2.
     */
    public interface ApplyCallback {
        void onSuccess();
        void onFailure();
        void onCancel();
    }

    /**
     * A non-static inner class, so its methods can reach the service's context, content resolver
     * and system services.
     */
    class ThemeBinder extends IThemeApplyController.Stub {

        private ThemeBinder() {}

        @Override
        public void applyTheme(String packageName, final IThemeApplyCallback callback) throws RemoteException {
            // The token returned for type 1 and this package is handed to beginApply and consulted
            // again on success.
            int token = AppSettings.getInstance().registerTheme(1, packageName);
            AppSettings.getInstance().beginApply(ThemeApplyService.this, new ApplyCallback() {
                @Override
                public void onSuccess() {
                    // With a null callback every outcome is dropped, including the token reset
                    // that follows on success.
                    if (callback != null) {
                        try {
                            // If reporting the result throws RemoteException, the state reset
                            // below is skipped and only a stack trace is printed.
                            callback.onResult(0);
                            Context context = getApplicationContext();
                            if (context != null) {
                                // 超过2天时重置状态并生成新的令牌
                                if (token != 3) {
                                    AppSettings.setup(context);
                                    String curTheme = AppSettings.getInstance().getThemeName();
                                    // The reset needs a non-empty current theme whose package is
                                    // enabled. It also needs more than 48 * 60 * 60 * 1000 =
                                    // 172,800,000 ms since the last apply.
                                    if (!TextUtils.isEmpty(curTheme)
                                            && PackageUtils3.isPackageEnabled(context, curTheme)
                                            && (System.currentTimeMillis() - AppSettings.getInstance().getLastApplyTime() > 48 * 60 * 60 * 1000)) {
                                        AppSettings.getInstance().resetState();
                                        // A new random UUID becomes the pending token and is saved
                                        // with the value 11.
                                        String value = UUID.randomUUID().toString();
                                        AppSettings.getInstance().setPendingToken(value);
                                        AppSettings.getInstance().saveToken(value, 11);
                                    }
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        try {
                            callback.onResult(1);
                            Context context = getApplicationContext();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        try {
                            // Code 2 is reported before the update broadcast, and a
                            // RemoteException here skips that broadcast.
                            callback.onResult(2);
                            PackageUtils3.sendBroadcastUpdate(getApplicationContext(), 2, null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, token, packageName);
        }

        @Override
        public void prepare() throws RemoteException {
            // Preparation needs an application context and is skipped silently without one.
            Context cxt = getApplicationContext();
            if (cxt != null) {
                AppSettings.getInstance().prepare(cxt);
            }
        }

        @Override
        public boolean checkTheme() throws RemoteException {
            // Validity is decided by SettingsStore2 for the key stored in AppSettings.
            String key = AppSettings.getInstance().getThemeKey();
            boolean valid = SettingsStore2.getInstance().isValid(key);
            return valid;
        }

        @Override
        public void setThemeKey(final String value) throws RemoteException {
            AppSettings.getInstance().setThemeKey(value);
        }

        @Override
        public String getCurrentTheme() throws RemoteException {
            return AppSettings.getInstance().getThemeName();
        }

        @Override
        public boolean isApplied() {
            return AppSettings.getInstance().isSubscribed();
        }

        @Override
        public Map getSettingsMap() throws RemoteException {
            return AppSettings.getInstance().getSettingsMap();
        }

        @Override
        public Map getExtras() throws RemoteException {
            // Always returns null.
            return null;
        }

        @Override
        public boolean isSoundOff() {
            // A missing setting counts as 1 (sound on), so only an explicit 0 reports sound as
            // off.
            return Settings.System.getInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1) == 0;
        }

        @Override
        public void playClickSound() {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(SoundEffectConstants.CLICK);
        }

        @Override
        public void refresh() {
            AppSettings.getInstance().refresh();
        }
    }


}
