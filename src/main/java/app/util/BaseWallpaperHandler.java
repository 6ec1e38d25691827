/*
 * Abstract base for permission callbacks whose permission-request hook takes a context, a Glide
 * instance and a registry, and does nothing with them.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class BaseWallpaperHandler implements PermissionCallback {
    @Override
    public void handlePermissionRequest(Context activity, Glide requestManager, Registry permissionManager) {}
}
