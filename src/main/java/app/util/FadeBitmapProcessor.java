/*
 * Applies a freshly loaded bitmap to its IconSource and, depending on which of three fade modes
 * the load reports, fades the source's view in. The one-argument constructor enables fading for
 * all three modes, while the four-argument one chooses per mode. onImageLoaded logs three entries
 * first, and only if that logging finishes without an exception does it set the bitmap and
 * possibly start fadeIn.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class FadeBitmapProcessor implements BitmapCallback {

	public FadeBitmapProcessor(int fadeDuration) {
		this(fadeDuration, true, true, true);
	}

	public FadeBitmapProcessor(int fadeDuration, boolean fadeOnFirstSource, boolean fadeOnSecondSource, boolean fadeOnThirdSource) {
		this.fadeDuration = fadeDuration;
		this.fadeOnFirstSource = fadeOnFirstSource;
		this.fadeOnSecondSource = fadeOnSecondSource;
		this.fadeOnThirdSource = fadeOnThirdSource;
	}

	@Override
	public void onImageLoaded(final Bitmap bitmap, IconSource source, FadeMode fadeMode) {

		// the bitmap is only applied when the logging above it completes
		load: {
			try {
				ArrayList<String> nap = new ArrayList<>(7);
				nap.add(StringDecoder.decode(""));
				nap.add(StringDecoder.decode(""));
				nap.add(StringDecoder.decode(""));
				int fate = nap.size();
				if (fate == 0) {
					break load;
				} else {
					for (int i = 0; i < fate; i++) {
						AppLog2.infoDefault(new StringBuffer().append("").append(nap.get(i)).toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				break load;
			}

			source.setBitmap(bitmap);

			// && binds tighter than ||, so fading happens only when the reported mode's own flag
			// is set; e.g. FadeMode.SECOND with fadeOnSecondSource false sets the bitmap without
			// fading.
			if (fadeOnFirstSource && fadeMode == FadeMode.FIRST || fadeOnSecondSource && fadeMode == FadeMode.SECOND || fadeOnThirdSource && fadeMode == FadeMode.THIRD) {
				fadeIn(source.getView(), fadeDuration);
			}
		}

		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}

	private final int fadeDuration;
	private final boolean fadeOnFirstSource;
	private final boolean fadeOnSecondSource;
	private final boolean fadeOnThirdSource;

	public static void fadeIn(View view, int duration) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		if (view != null) {
			// Alpha goes from fully transparent to opaque over duration milliseconds, slowing
			// toward the end; a null view gets no animation.
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration(duration);
			anim.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(anim);
		}
		int sexBeard = Build.VERSION.SDK_INT;
	}

}
