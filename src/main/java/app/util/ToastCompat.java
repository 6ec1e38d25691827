/*
 * Wraps either a SafeToast or a platform Toast behind one API, choosing by SDK level. makeText
 * fills only the field that supportsCustomToast selects. show, cancel and setGravity run the same
 * test, so they always reach the field that was set.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastCompat {
	static final String TAG = StringDecoder.decode("");

	private static boolean supportsCustomToast() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	Toast toast;
	SafeToast compatToast;

	/**
	 * Private, so instances come only from makeText, which is what keeps the selected field
	 * non-null.
	 */
	private ToastCompat() {
	}

	public void show() {
		if (supportsCustomToast()) {
			compatToast.show();
		} else {
			toast.show();
		}
	}

	public static ToastCompat makeText(Context context, CharSequence text, int duration) {
		ToastCompat toast = new ToastCompat();
		if (supportsCustomToast()) {
			toast.compatToast = SafeToast.makeText(context, text, duration);
		} else {
			toast.toast = Toast.makeText(context, text, duration);
		}
		return toast;
	}

	public static ToastCompat makeText(Context context, int resId, int duration) {
		return makeText(context, context.getText(resId), duration);
	}

	public void cancel() {
		if (supportsCustomToast()) {
			compatToast.cancel();
		} else {
			toast.cancel();
		}
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (supportsCustomToast()) {
			compatToast.setPosition(gravity, xOffset, yOffset);
		} else {
			toast.setGravity(gravity, xOffset, yOffset);
		}
	}
}
