package app.util;

import android.content.Context;

interface PermissionCallback {

	void handlePermissionRequest(Context context, ImageLoader4 imageLoader, PermissionResultHandler handler);
	
}
