/*
 * Callback that receives one Rect; what it does is up to each implementation.
 */
package app.util;

import android.graphics.Rect;

public interface RectConsumer {
	void accept(Rect r);
}
