/*
 * Declares one callback that receives a Context and Glide's Glide and Registry objects.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

interface PermissionCallback {

	void handlePermissionRequest(Context context, Glide imageLoader, Registry handler);
	
}
