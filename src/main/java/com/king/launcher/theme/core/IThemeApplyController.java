package com.king.launcher.theme.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface of the theme apply service (ThemeApplyService binds it for its apply action), which
 * the theme and wallpaper screens use to apply a theme, read the current one and share the click sound
 * setting; written as aidl would generate it for calls within the process.
 */
public interface IThemeApplyController extends IInterface {

    void applyTheme(String theme, IThemeApplyCallback callback) throws RemoteException;

    void prepare() throws RemoteException;

    boolean checkTheme() throws RemoteException;

    void setThemeKey(String value) throws RemoteException;

    String getCurrentTheme() throws RemoteException;

    boolean isApplied() throws RemoteException;

    Map getSettingsMap() throws RemoteException;

    Map getExtras() throws RemoteException;

    boolean isSoundOff() throws RemoteException;

    void playClickSound() throws RemoteException;

    void refresh() throws RemoteException;

    abstract class Stub extends Binder implements IThemeApplyController {
        private static final String DESCRIPTOR = "com.king.launcher.theme.core.IThemeApplyController";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IThemeApplyController asInterface(IBinder obj) {
            return obj == null ? null : (IThemeApplyController) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
