package app.util;

import android.content.Context;

public abstract class BaseWallpaperHandler implements PermissionCallback {
    @Override
    public void handlePermissionRequest(Context activity, ImageRequestBuilder requestManager, PermissionResultHandler permissionManager) {}
}
