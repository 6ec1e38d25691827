package app.util;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public interface TransitionListener {

	void onStart(Sprite sprite);

	void onProgress(Sprite sprite, float progress);

	static abstract class BaseTransition implements TransitionListener {

		protected Interpolator interpolator = new LinearInterpolator();
	}
}
