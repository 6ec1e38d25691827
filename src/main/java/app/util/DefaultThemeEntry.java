package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;

/** The built-in lock-screen theme: no colour of its own (the locked app's icon colour is used), no overlay,
 *  no ad, and the user's saved password and pattern. */
public class DefaultThemeEntry extends ComponentInfoBase implements LockInfo {

    public DefaultThemeEntry(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor(ComponentName component) {
        return 0;
    }

    @Override
    public Status getStyle() {
        if (cachedStatus == null) {
            cachedStatus = new Status();
            cachedStatus.useIconColor = true;
        }
        return cachedStatus;
    }

    @Override
    public String getAdUrl() {
        return null;
    }

    @Override
    public String getPassword() {
        return AppLockPrefs.getInstance().getPasscode();
    }

    @Override
    public String getPattern() {
        return AppLockPrefs.getInstance().getPatternHash();
    }

    @Override
    public View getOverlayView() {
        return null;
    }

    @Override
    public IconSpec getIconSpec() {
        return null;
    }

    @Override
    public Fetcher getFetcher() {
        return null;
    }
}
