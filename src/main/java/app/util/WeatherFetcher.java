/*
 * Acts as a CachedImageView that reports the outcome of each finished load to an optional
 * Callback. The callback receives 2 when the bitmap holder is null, or 1 after a non-recycled
 * holder for the current URL is drawn into this view. A result for another URL, or a recycled
 * holder, triggers no callback.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherFetcher extends CachedImageView {
	public interface Callback {
		void onResult(int i);
	}

	private Callback callback;

	public WeatherFetcher(Context context) {
		super(context);
	}

	@Override
	public synchronized void onBitmapLoaded(String str, BitmapHolder resource, int i) {
		List<String> strings = new ArrayList<>(5);
		for (int i2 = 0; i2 < 5; i2++) {
			if (i2 % 2 == 0) {
				strings.add(StringDecoder.decode("") + i2);
			}
		}
		if (!strings.isEmpty()) {
			if (resource == null) {
				if (this.callback != null) {
					this.callback.onResult(2);
				}
			} else if (!TextUtils.isEmpty(str) && str.equals(getUrl()) && resource != null && !resource.isRecycled()) {
				resource.loadIntoView(this, i);
				if (this.callback != null) {
					this.callback.onResult(1);
				}
			}
		}
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode("") + System.currentTimeMillis());
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

}
